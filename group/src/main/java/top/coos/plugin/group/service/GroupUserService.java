/*
 * Manages group membership rows in the GROUP_USER table and the user lists built from them.
 * getSqlAndParam filters memberships by groupid and userid and, when the USER plugin is loaded and
 * USER_INFO resolves, rewrites the query to return user columns for the matching members,
 * optionally filtered by username and loginname; queryList and queryPage run it. queryGroupList
 * goes the other way, from a user to groups. save inserts or updates one membership and delete
 * removes rows matching every key of a map.
 */
package top.coos.plugin.group.service;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.coos.app.Application;
import top.coos.app.service.AppService;
import top.coos.bean.result.PageResultBean;
import top.coos.core.date.DateUtil;
import top.coos.db.sql.SqlAndParam;
import top.coos.plugin.group.GroupPlugin;
import top.coos.plugin.group.constant.GroupConstant;
import top.coos.plugin.group.entity.GroupInfoBean;
import top.coos.plugin.group.entity.GroupUserBean;
import top.coos.service.Service;
import top.coos.util.IdGenerateUtil;
import top.coos.util.StringUtil;

public class GroupUserService extends AppService {

	public GroupUserService(Application application) {
		super(application);
	}

	public SqlAndParam getSqlAndParam(Map<String, Object> param) throws Exception {
		String tablename = getRealtablename(GroupConstant.GROUP_USER, param);
		if (StringUtil.isEmpty(tablename)) {
			return null;
		}
		if (param == null) {
			param = new HashMap<>();
		}
		
		// Same 1=1 pattern as the group query: missing or empty groupid and userid add no
		// condition, so an empty map matches every membership row.
		String whereSql = " 1=1 ";
		if(param.get("groupid") != null && !StringUtil.isEmpty("" + param.get("groupid"))) {
			whereSql += " AND groupid=:groupid ";
		}

		if(param.get("userid") != null && !StringUtil.isEmpty("" + param.get("userid"))) {
			whereSql += " AND userid=:userid ";
		}
		// Without the USER plugin this plain membership query is what runs, so rows hold
		// GROUP_USER columns rather than user columns.
		String sql = "SELECT * FROM " + tablename + " WHERE " + whereSql;
		
		String countSql = "SELECT COUNT(1) FROM " + tablename + " WHERE " + whereSql;
		
		//查询用户信息
		if(GroupPlugin.getUserPlugin(application)!=null) {
			String usertablename = getRealtablename("USER_INFO", param);
			if (!StringUtil.isEmpty(usertablename)) {
				
				// User filters are appended after the IN subquery, so they apply to USER_INFO
				// columns; the leading spaces keep them apart from the closing parenthesis.
				String userWhereSql = " ";
				
				if(param.get("username") != null && !StringUtil.isEmpty("" + param.get("username"))) {
					userWhereSql += " AND username=:username ";
				}
				
				if(param.get("loginname") != null && !StringUtil.isEmpty("" + param.get("loginname"))) {
					userWhereSql += " AND loginname=:loginname ";
				}
				
				// Example: {groupid:"g1", loginname:"bob"} gives SELECT userid ... FROM the user
				// table WHERE userid IN (SELECT userid FROM the membership table WHERE  1=1  AND
				// groupid=:groupid ) AND loginname=:loginname, and the count query uses the same
				// conditions.
				sql = "SELECT userid userid,username username,loginname loginname,image image,phone phone,email email FROM " + usertablename + " WHERE userid IN (SELECT userid FROM " + tablename + " WHERE " + whereSql +")"+userWhereSql;
				
				countSql = "SELECT COUNT(1) FROM " + usertablename + " WHERE userid IN (SELECT userid FROM " + tablename + " WHERE " + whereSql +")"+userWhereSql;
			}
		}
		
		SqlAndParam sqlAndParam = new SqlAndParam(sql, param);
		sqlAndParam.setCountSql(countSql);

		return sqlAndParam;
	}

	/**
	 * Rows come back as column maps because their shape depends on whether the user join was
	 * applied.
	 */
	public List<Map<String,Object>> queryList(Map<String, Object> param) throws Exception {
		SqlAndParam sqlAndParam = getSqlAndParam(param);
		if (sqlAndParam != null) {
			Service service = getServiceByTableName(GroupConstant.GROUP_USER);
			return service.queryList(sqlAndParam.getSql(), sqlAndParam.getParam());
		}
		return new ArrayList<>();
	}
	
	public List<GroupInfoBean> queryGroupList(String userid) throws Exception {
		Map<String, Object> param = new HashMap<>();
		param.put("userid", userid);
		
		// Both table names are resolved from a map holding only userid; if either is empty the
		// result is an empty list.
		String group_user = getRealtablename(GroupConstant.GROUP_USER, param);
		if (StringUtil.isEmpty(group_user)) {
			return new ArrayList<>();
		}
		
		String group_info = getRealtablename(GroupConstant.GROUP_INFO, param);
		if (StringUtil.isEmpty(group_info)) {
			return new ArrayList<>();
		}
		
		String whereSql = " 1=1 AND userid=:userid ";
		String sql = "SELECT * FROM " + group_info;
		sql += " WHERE groupid IN (SELECT groupid FROM " + group_user + " WHERE " + whereSql + ") ";
		// The OR sits outside the subquery, so every group with a non-zero fordefault is returned
		// for any user, even one with no memberships.
		sql += " OR fordefault != 0 ";
		
		Service service = getServiceByTableName(GroupConstant.GROUP_INFO);
		return service.queryList(GroupInfoBean.class, sql , param);
	}

	public PageResultBean<Map<String,Object>> queryPage(Map<String, Object> param, int pageSize, int currentPage)
			throws Exception {
		SqlAndParam sqlAndParam = getSqlAndParam(param);
		if (sqlAndParam != null) {
			Service service = getServiceByTableName(GroupConstant.GROUP_USER);
			return service.queryPage(sqlAndParam.getCountSql(), sqlAndParam.getSql(), param, pageSize,
					currentPage);
		}
		return new PageResultBean<>();
	}
	
	public GroupUserBean save(GroupUserBean data) throws Exception {
		if (data==null) {
			return null;
		}
		
		String tablename = getRealtablename(GroupConstant.GROUP_USER, (JSONObject)JSONObject.toJSON(data));
		if (StringUtil.isEmpty(tablename)) {
			return null;
		}

		Service service = getServiceByTableName(GroupConstant.GROUP_USER);
		boolean isInsert = false;
		// An empty id means insert: a new id and the current time are set on the bean first; an
		// update keeps whatever createtime the bean already holds.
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
		// Unlike group saves, membership changes do not call GroupUtil.recacheGroups.
		return data;
	}
	
	
	/**
	 * Deletes rows where every map entry equals its column, e.g. {groupid:"g1", userid:"u1"}
	 * becomes DELETE ... WHERE 1=1  AND groupid=:groupid  AND userid=:userid; a null or empty map
	 * deletes nothing, so a call cannot clear the whole table.
	 */
	public void delete(Map<String,Object> param) throws Exception{
		
		if(param ==null || param.size()==0) {
			return ;
		}
		
		String tablename = getRealtablename(GroupConstant.GROUP_USER, param);
		if (StringUtil.isEmpty(tablename)) {
			return ;
		}
		
		Service service = getServiceByTableName(GroupConstant.GROUP_USER);
		
		String sql = "DELETE FROM " + tablename + " WHERE 1=1 ";
		for (String name : param.keySet()) {
			// keys become column names in the SQL, so only plain identifiers are allowed
			if (name == null || !name.matches("[A-Za-z_][A-Za-z0-9_]*")) {
				// Returning here drops the whole delete, not just the rejected key, so nothing
				// runs when any key fails the check.
				return ;
			}
			sql += " AND " + name + "=:" + name + " ";
		}
		service.executeSql(sql, param);
	}
}
