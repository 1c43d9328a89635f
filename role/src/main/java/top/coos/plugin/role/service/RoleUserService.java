/*
 * Reads and writes the links between roles and users, and lists the users or roles on either side
 * of a link. getSqlAndParam builds the select and count SQL that queryList and queryPage both run.
 * When a user plugin and a user table are both available, that SQL returns user rows whose userid
 * appears in the matching links, rather than the link rows themselves. Each method resolves its
 * table name through getRealtablename with the caller's values; a blank name makes it return null
 * or an empty result without running any SQL.
 */
package top.coos.plugin.role.service;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.coos.app.Application;
import top.coos.app.bean.UserBean;
import top.coos.app.service.AppService;
import top.coos.bean.result.PageResultBean;
import top.coos.core.date.DateUtil;
import top.coos.db.sql.SqlAndParam;
import top.coos.plugin.role.RolePlugin;
import top.coos.plugin.role.constant.RoleConstant;
import top.coos.plugin.role.entity.RoleInfoBean;
import top.coos.plugin.role.entity.RoleUserBean;
import top.coos.service.Service;
import top.coos.util.IdGenerateUtil;
import top.coos.util.StringUtil;

public class RoleUserService extends AppService {

	public RoleUserService(Application application) {
		super(application);
	}

	/**
	 * Returns null when the link table name resolves blank; otherwise it returns the select SQL,
	 * the parameter map and a count SQL that uses the same filters.
	 */
	public SqlAndParam getSqlAndParam(Map<String, Object> param) throws Exception {

		String tablename = this.getRealtablename(RoleConstant.ROLE_USER, param);
		if (StringUtil.isEmpty(tablename)) {
			return null;
		}
		// This null check comes after getRealtablename, so that call still sees the caller's
		// original argument, null included.
		if (param == null) {
			param = new HashMap<String, Object>();
		}
		String whereSql = " 1=1 ";

		// The value is turned into a string before the test, so both null and empty values leave
		// out the filter. For example, roleid "r1" with no userid gives " 1=1  AND roleid=:roleid
		// ".
		if (param.get("roleid") != null && !StringUtil.isEmpty(param.get("roleid") + "")) {
			whereSql += " AND roleid=:roleid ";
		}

		if (param.get("userid") != null && !StringUtil.isEmpty(param.get("userid") + "")) {
			whereSql += " AND userid=:userid ";
		}

		String sql = "SELECT * FROM " + tablename + " WHERE " + whereSql;
		String countSql = "SELECT COUNT(1) FROM " + tablename + " WHERE " + whereSql;

		if (RolePlugin.getUserPlugin(application) != null) {

			String usertablename = this.getRealtablename("USER_INFO", param);

			if (!StringUtil.isEmpty(usertablename)) {
				// Each clause here starts with AND and is placed after the closing parenthesis of
				// the subquery, so it adds to the outer WHERE on the user table.
				String userWhereSql = " ";
				if (param.get("username") != null && !StringUtil.isEmpty(param.get("username") + "")) {
					userWhereSql += " AND username=:username ";
				}

				if (param.get("loginname") != null && !StringUtil.isEmpty(param.get("loginname") + "")) {
					userWhereSql += " AND loginname=:loginname ";
				}

				// For example, roleid "r1" and username "a" give "SELECT * FROM <user table> WHERE
				// userid IN (SELECT userid FROM <link table> WHERE  1=1  AND roleid=:roleid )  AND
				// username=:username ".
				sql = "SELECT * FROM " + usertablename + " WHERE userid IN (SELECT userid FROM " + tablename + " WHERE "
						+ whereSql + ")" + userWhereSql;

				countSql = "SELECT COUNT(1) FROM " + usertablename + " WHERE userid IN (SELECT userid FROM " + tablename
						+ " WHERE " + whereSql + ")" + userWhereSql;
			}

		}

		SqlAndParam sqlAndParam = new SqlAndParam(sql, param);
		sqlAndParam.setCountSql(countSql);
		return sqlAndParam;
	}

	public List<Map<String, Object>> queryList(Map<String, Object> param) throws Exception {
		SqlAndParam sqlAndParam = getSqlAndParam(param);
		if (sqlAndParam != null) {
			Service service = this.getServiceByTableName(RoleConstant.ROLE_USER);
			return service.queryList(sqlAndParam.getSql(), sqlAndParam.getParam());
		}
		return new ArrayList<Map<String, Object>>();

	}

	/**
	 * Because of the OR, every role with a nonzero fordefault is returned along with the roles
	 * linked to the user. An empty list comes back if either table name resolves blank.
	 */
	public List<RoleInfoBean> queryRoleList(String userid) throws Exception {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("userid", userid);

		String role_user = this.getRealtablename(RoleConstant.ROLE_USER, param);

		if (StringUtil.isEmpty(role_user)) {
			return new ArrayList<RoleInfoBean>();
		}

		String role_info = this.getRealtablename(RoleConstant.ROLE_INFO, param);

		if (StringUtil.isEmpty(role_info)) {
			return new ArrayList<RoleInfoBean>();
		}

		String whereSql = " 1=1 AND userid=:userid ";

		String sql = "SELECT * FROM " + role_info;
		sql += " WHERE roleid IN (SELECT roleid FROM " + role_user + " WHERE " + whereSql + ") ";
		sql += " OR fordefault != 0 ";

		Service service = this.getServiceByTableName(RoleConstant.ROLE_INFO);
		return service.queryList(RoleInfoBean.class, sql, param);

	}

	public PageResultBean<UserBean> queryPage(Map<String, Object> param, int pageSize, int currentPage)
			throws Exception {
		// Runs the count and select SQL from getSqlAndParam and maps each row to UserBean. It
		// returns an empty PageResultBean when the link table name is blank.
		SqlAndParam sqlAndParam = getSqlAndParam(param);
		if (sqlAndParam != null) {
			Service service = this.getServiceByTableName(RoleConstant.ROLE_USER);
			return service.queryPage(UserBean.class, sqlAndParam.getCountSql(),
					sqlAndParam.getSql(), param, pageSize, currentPage);
		}

		return new PageResultBean<UserBean>();
	}

	public RoleUserBean save(RoleUserBean data) throws Exception {
		if (data == null) {
			return null;
		}

		// The bean is converted to a JSON object, so its own fields serve as the values for
		// resolving the table name.
		String tablename = this.getRealtablename(RoleConstant.ROLE_USER, (JSONObject) JSONObject.toJSON(data));

		if (StringUtil.isEmpty(tablename)) {
			return null;
		}

		Service service = this.getServiceByTableName(RoleConstant.ROLE_USER);
		boolean isInsert = false;
		// A blank id means insert: a generated id and the creation time are set before saving. An
		// id that is already set means the row is updated under that id.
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
	 * Every key of the map becomes an equality condition, so a row is deleted only if it matches
	 * all of them. For example, {roleid: "r1"} gives "DELETE FROM t WHERE 1=1  AND roleid=:roleid
	 * ". An empty or null map returns early and deletes nothing.
	 */
	public void delete(Map<String, Object> param) throws Exception {

		if (param == null || param.size() == 0) {
			return;
		}
		String tablename = this.getRealtablename(RoleConstant.ROLE_USER, param);

		if (StringUtil.isEmpty(tablename)) {
			return;
		}
		Service service = this.getServiceByTableName(RoleConstant.ROLE_USER);

		String sql = "DELETE FROM " + tablename + " WHERE 1=1 ";

		for (String name : param.keySet()) {
			sql += " AND " + name + "=:" + name + " ";
		}

		service.executeSql(sql, param);
	}

}
