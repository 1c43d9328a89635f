/*
 * Queries, saves and deletes role-to-menu links. getSqlAndParam builds the shared SELECT and COUNT
 * statements that queryList and queryPage run. When the menu plugin is loaded, those statements
 * return menu rows linked to the filtered roles rather than raw link rows. Each operation first
 * resolves the real table name and quietly returns an empty or null result when none resolves.
 */
package top.coos.plugin.role.service;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.coos.app.Application;
import top.coos.app.bean.MenuBean;
import top.coos.app.plugin.Plugin;
import top.coos.app.service.AppService;
import top.coos.bean.result.PageResultBean;
import top.coos.core.date.DateUtil;
import top.coos.db.sql.SqlAndParam;
import top.coos.plugin.menu.constant.MenuConstant;
import top.coos.plugin.role.RolePlugin;
import top.coos.plugin.role.constant.RoleConstant;
import top.coos.plugin.role.entity.RoleMenuBean;
import top.coos.service.Service;
import top.coos.util.IdGenerateUtil;
import top.coos.util.StringUtil;

/**
 * 角色菜单服务类
 *
 */
public class RoleMenuService extends AppService {
    public RoleMenuService(Application application) {
        super(application);
    }

    /**
     * Returns null when no real table name resolves, so both queries fall back to empty results.
     */
    public SqlAndParam getSqlAndParam(Map<String, Object> param) throws Exception {
        String tablename = getRealtablename(RoleConstant.ROLE_MENU, param);
        if (StringUtil.isEmpty(tablename)) {
            return null;
        }
        // The table is resolved before this replacement, so getRealtablename may see a null map.
        if (param == null) {
            param = new HashMap<>();
        }
        String whereSql = " 1=1 ";
        // The value is checked through string concatenation, so non-string values such as numbers
        // also count as present.
        if (param.get("roleid") != null && !StringUtil.isEmpty(param.get("roleid") + "")) {
            whereSql += " AND roleid=:roleid ";
        }
        if (param.get("menuid") != null && !StringUtil.isEmpty(param.get("menuid") + "")) {
            whereSql += " AND menuid=:menuid ";
        }
        String sql = "SELECT * FROM " + tablename + " WHERE " + whereSql;
        String countSql = "SELECT COUNT(1) FROM " + tablename + " WHERE " + whereSql;

        // With the menu plugin present and its table resolvable, both statements select menu rows
        // whose menuid appears in the filtered link rows. For example, {roleid:"r1", name:"x"}
        // gives SELECT * FROM <menu> WHERE menuid IN (SELECT menuid FROM <rolemenu> WHERE 1=1 AND
        // roleid=:roleid ) AND name=:name. The name filter exists only in this branch.
        Plugin menuPlugin = RolePlugin.getMenuPlugin(application);
        if (menuPlugin != null) {
            String menutablename = getRealtablename(MenuConstant.MENU_INFO, param);
            if (!StringUtil.isEmpty(menutablename)) {
                String menuWhereSql = " ";
                if (param.get("name") != null && !StringUtil.isEmpty(param.get("name") + "")) {
                    menuWhereSql += " AND name=:name ";
                }
                sql = "SELECT * FROM " + menutablename + " WHERE menuid IN (SELECT menuid FROM " + tablename + " WHERE " + whereSql + ")" + menuWhereSql;
                countSql = "SELECT COUNT(1) FROM " + menutablename + " WHERE menuid IN (SELECT menuid FROM " + tablename + " WHERE " + whereSql + ")" + menuWhereSql;
            }
        }
        SqlAndParam sqlAndParam = new SqlAndParam(sql, param);
        sqlAndParam.setCountSql(countSql);
        return sqlAndParam;
    }

    /**
     * 查询角色菜单内容
     *
     * @param param
     * @return
     * @throws Exception
     */
    public List<MenuBean> queryList(Map<String, Object> param) throws Exception {
        // Rows are mapped to MenuBean; an unresolved table gives an empty list instead of null.
        SqlAndParam sqlAndParam = getSqlAndParam(param);
        if (sqlAndParam != null) {
            Service service = getServiceByTableName(RoleConstant.ROLE_MENU);
            return service.queryList(MenuBean.class, sqlAndParam.getSql(), sqlAndParam.getParam());
        }
        return new ArrayList<>();
    }

    /**
     * 角色菜单分页查询
     *
     * @param param
     * @param pageSize
     * @param currentPage
     * @return
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    public PageResultBean<Map<String, Object>> queryPage(Map<String, Object> param, int pageSize, int currentPage) throws Exception {
        SqlAndParam sqlAndParam = getSqlAndParam(param);
        if (sqlAndParam != null) {
            Service service = getServiceByTableName(RoleConstant.ROLE_MENU);
            // The caller's param map is bound here rather than the map held in sqlAndParam.
            return service.queryPage(sqlAndParam.getCountSql(), sqlAndParam.getSql(), param, pageSize, currentPage);
        }
        return new PageResultBean<>();
    }

    /**
     * 保存角色菜单
     *
     * @param data
     * @return
     * @throws Exception
     */
    public RoleMenuBean save(RoleMenuBean data) throws Exception {
        // A null bean or an unresolved table returns null and writes nothing.
        if (data == null) {
            return null;
        }
        // The bean is converted to a JSONObject so that its field values can take part in
        // resolving the table name.
        String tablename = getRealtablename(RoleConstant.ROLE_MENU, (JSONObject) JSONObject.toJSON(data));
        if (StringUtil.isEmpty(tablename)) {
            return null;
        }
        Service service = getServiceByTableName(RoleConstant.ROLE_MENU);
        boolean isInsert = false;
        // An empty id marks a new link, which gets a generated id and the current time as
        // createtime before insertion; otherwise the row is updated and createtime is left as it
        // was.
        if (StringUtil.isEmpty(data.getId())) {
            String id = IdGenerateUtil.generate();
            data.setId(id);
            data.setCreatetime(DateUtil.now());

            isInsert = true;
        }
        if (isInsert) {
            service.save(data, tablename);
        } else {
            service.update(data, tablename);
        }
        return data;
    }

    /**
     * 删除角色菜单
     *
     * @param param
     * @throws Exception
     */
    public void delete(Map<String, Object> param) throws Exception {
        // An empty map must return here; otherwise the statement would be WHERE 1=1 and would
        // remove every link row.
        if (param == null || param.size() == 0) {
            return;
        }
        String tablename = getRealtablename(RoleConstant.ROLE_MENU, param);
        if (StringUtil.isEmpty(tablename)) {
            return;
        }
        Service service = getServiceByTableName(RoleConstant.ROLE_MENU);
        String sql = "DELETE FROM " + tablename + " WHERE 1=1 ";
        // Each map entry becomes an equality condition, and values are bound by name. For example,
        // {roleid:"r1", menuid:"m2"} gives DELETE FROM t WHERE 1=1 AND roleid=:roleid AND
        // menuid=:menuid.
        for (String name : param.keySet()) {
            // Keys are placed into the SQL text directly, so each must be a plain identifier: a
            // letter or underscore, then letters, digits or underscores. Any other key throws
            // before any SQL runs.
            if (name == null || !name.matches("[A-Za-z_][A-Za-z0-9_]*")) {
                throw new IllegalArgumentException("Invalid column name: " + name);
            }
            sql += " AND " + name + "=:" + name + " ";
        }
        service.executeSql(sql, param);
    }
}
