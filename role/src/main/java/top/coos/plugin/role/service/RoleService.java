/*
 * Lists, pages, fetches, saves and deletes roles in the ROLE_INFO table. getSqlAndParam builds the
 * filtered data and count statements shared by queryList and queryPage. Every method resolves the
 * real table name first and returns empty, null or nothing when it cannot. After each successful
 * save or delete, it calls RoleUtil.recacheRoles so that cached role data matches the table.
 */
package top.coos.plugin.role.service;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.coos.app.Application;
import top.coos.app.service.AppService;
import top.coos.bean.result.PageResultBean;
import top.coos.db.sql.SqlAndParam;
import top.coos.plugin.role.constant.RoleConstant;
import top.coos.plugin.role.entity.RoleInfoBean;
import top.coos.plugin.role.util.RoleUtil;
import top.coos.service.Service;
import top.coos.util.IdGenerateUtil;
import top.coos.util.StringUtil;

/**
 * 角色服务类
 *
 */
public class RoleService extends AppService {
    public RoleService(Application application) {
        super(application);
    }

    /**
     * Filters on name and status only when present and non-empty. ORDER BY goes only on the data
     * statement, since a count needs no order. For example, {status:1} gives SELECT * FROM t WHERE
     * 1=1 AND status=:status ORDER BY sequence ASC.
     */
    public SqlAndParam getSqlAndParam(Map<String, Object> param) throws Exception {
        String tablename = getRealtablename(RoleConstant.ROLE_INFO, param);
        if (StringUtil.isEmpty(tablename)) {
            return null;
        }
        if (param == null) {
            param = new HashMap<>();
        }
        String whereSql = " 1=1 ";
        if (param.get("name") != null && !StringUtil.isEmpty(param.get("name") + "")) {
            whereSql += " AND name=:name ";
        }
        if (param.get("status") != null && !StringUtil.isEmpty(param.get("status") + "")) {
            whereSql += " AND status=:status ";
        }
        String sql = "SELECT * FROM " + tablename + " WHERE " + whereSql;
        sql += " ORDER BY sequence ASC ";
        String countSql = "SELECT COUNT(1) FROM " + tablename + " WHERE " + whereSql;
        SqlAndParam sqlAndParam = new SqlAndParam(sql, param);
        sqlAndParam.setCountSql(countSql);
        return sqlAndParam;
    }

    /**
     * 查询角色
     *
     * @param param 参数
     * @return List列表
     * @throws Exception
     */
    public List<RoleInfoBean> queryList(Map<String, Object> param) throws Exception {
        SqlAndParam sqlAndParam = getSqlAndParam(param);
        // A null statement means no table resolved, so an empty list is returned instead of null.
        if (sqlAndParam != null) {
            Service service = getServiceByTableName(RoleConstant.ROLE_INFO);
            return service.queryList(RoleInfoBean.class, sqlAndParam.getSql(), sqlAndParam.getParam());
        }
        return new ArrayList<>();
    }

    /**
     * 角色分页查询
     *
     * @param param       参数
     * @param pageSize    分页大小
     * @param currentPage 当前页
     * @return 分页数据
     * @throws Exception
     */
    public PageResultBean<RoleInfoBean> queryPage(Map<String, Object> param, int pageSize, int currentPage) throws Exception {
        SqlAndParam sqlAndParam = getSqlAndParam(param);
        if (sqlAndParam != null) {
            Service service = getServiceByTableName(RoleConstant.ROLE_INFO);
            // Unlike RoleMenuService.queryPage, rows are mapped to RoleInfoBean, and the caller's
            // param map is bound.
            return service.queryPage(RoleInfoBean.class, sqlAndParam.getCountSql(), sqlAndParam.getSql(), param, pageSize, currentPage);
        }
        return new PageResultBean<>();
    }

    /**
     * 通过角色编号获取角色信息
     * @param roleid 角色id
     * @return
     * @throws Exception
     */
    public RoleInfoBean get(String roleid) throws Exception {
        // The same one-entry map serves both to resolve the table and as the bound roleid
        // parameter.
        Map<String, Object> param = new HashMap<>();
        param.put("roleid", roleid);
        String tablename = getRealtablename(RoleConstant.ROLE_INFO, param);
        if (!StringUtil.isEmpty(tablename)) {
            Service service = getServiceByTableName(RoleConstant.ROLE_INFO);
            // queryOne returns at most one bean for the id; an unresolved table gives null.
            String sql = "SELECT * FROM " + tablename + " WHERE 1=1 and roleid=:roleid ";
            return service.queryOne(RoleInfoBean.class, sql, param);
        }
        return null;
    }

    /**
     * 保存角色
     *
     * @param role
     * @return
     * @throws Exception
     */
    public RoleInfoBean save(RoleInfoBean role) throws Exception {
        // A null role or an unresolved table returns null with no write and no recache.
        if (role == null) {
            return null;
        }
        String tablename = getRealtablename(RoleConstant.ROLE_INFO, (JSONObject) JSONObject.toJSON(role));
        if (StringUtil.isEmpty(tablename)) {
            return null;
        }
        Service service = getServiceByTableName(RoleConstant.ROLE_INFO);
        boolean isInsert = false;
        // An empty roleid means insert with a freshly generated id; any other value updates the
        // existing row with that id.
        if (StringUtil.isEmpty(role.getRoleid())) {
            String roleid = IdGenerateUtil.generate();
            role.setRoleid(roleid);
            isInsert = true;
        }
        if (isInsert) {
            service.save(role, tablename);
        } else {
            service.update(role, tablename);
        }
        // The role cache is rebuilt after both inserts and updates, so later reads see the new
        // name, status and order.
        RoleUtil.recacheRoles(application);
        return role;
    }

    /**
     * 删除角色
     *
     * @param roleid
     * @throws Exception
     */
    public void delete(String roleid) throws Exception {
        // The roleid map is used both to resolve the table and to bind the delete condition.
        Map<String, Object> param = new HashMap<>();
        param.put("roleid", roleid);
        String tablename = getRealtablename(RoleConstant.ROLE_INFO, param);
        if (StringUtil.isEmpty(tablename)) {
            return;
        }
        Service service = getServiceByTableName(RoleConstant.ROLE_INFO);
        String sql = "DELETE FROM " + tablename + " WHERE roleid=:roleid ";
        param.put("roleid", roleid);
        service.executeSql(sql, param);
        // The cache is rebuilt after the delete, so the removed role stops appearing in cached
        // role data.
        RoleUtil.recacheRoles(application);
    }
}
