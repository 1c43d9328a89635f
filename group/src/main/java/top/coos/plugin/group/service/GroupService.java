/*
 * Reads and writes group records in the table resolved for GROUP_INFO. getSqlAndParam builds a
 * filtered, sequence-ordered SELECT plus a matching COUNT, which queryList and queryPage run; get,
 * save and delete address one group by groupid. Each method first asks getRealtablename for the
 * table and gives back null, an empty result or nothing when it resolves empty. save and delete
 * both rebuild the group cache through GroupUtil.recacheGroups after writing.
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
import top.coos.db.sql.SqlAndParam;
import top.coos.plugin.group.constant.GroupConstant;
import top.coos.plugin.group.entity.GroupInfoBean;
import top.coos.plugin.group.util.GroupUtil;
import top.coos.service.Service;
import top.coos.util.IdGenerateUtil;
import top.coos.util.StringUtil;

public class GroupService extends AppService {

	public GroupService(Application application) {
		super(application);
	}

	/**
	 * Null means no table could be resolved; queryList and queryPage then return empty results.
	 */
	public SqlAndParam getSqlAndParam(Map<String, Object> param) throws Exception {
		String tablename = getRealtablename(GroupConstant.GROUP_INFO, param);
		if (StringUtil.isEmpty(tablename)) {
			return null;
		}
		// The table lookup above still received the null map; only the filter checks below use the
		// empty replacement.
		if (param == null) {
			param = new HashMap<>();
		}

		// Starting with 1=1 lets each filter be appended as " AND ..." with no special case for
		// the first, e.g. {name:"a", status:""} yields " 1=1  AND name=:name " because the empty
		// status is skipped.
		String whereSql = " 1=1 ";
		if (param.get("name") != null && !StringUtil.isEmpty("" + param.get("name"))) {
			whereSql += " AND name=:name ";
		}
		if (param.get("status") != null && !StringUtil.isEmpty("" + param.get("status"))) {
			whereSql += " AND status=:status ";
		}

		String sql = "SELECT * FROM " + tablename + " WHERE " + whereSql;
		sql += " ORDER BY sequence ASC ";

		// The count shares the WHERE clause but drops ORDER BY, so the paging total counts the
		// same filtered rows.
		String countSql = "SELECT COUNT(1) FROM " + tablename + " WHERE " + whereSql;
		SqlAndParam sqlAndParam = new SqlAndParam(sql, param);
		sqlAndParam.setCountSql(countSql);

		return sqlAndParam;
	}

	public List<GroupInfoBean> queryList(Map<String, Object> param) throws Exception {
		SqlAndParam sqlAndParam = getSqlAndParam(param);
		if (sqlAndParam != null) {
			Service service = getServiceByTableName(GroupConstant.GROUP_INFO);
			return service.queryList(GroupInfoBean.class, sqlAndParam.getSql(),
					sqlAndParam.getParam());
		}
		return new ArrayList<>();
	}

	public PageResultBean<GroupInfoBean> queryPage(Map<String, Object> param, int pageSize, int currentPage)
			throws Exception {
		SqlAndParam sqlAndParam = getSqlAndParam(param);
		if (sqlAndParam != null) {
			Service service = getServiceByTableName(GroupConstant.GROUP_INFO);
			return service.queryPage(GroupInfoBean.class, sqlAndParam.getCountSql(),
					sqlAndParam.getSql(), param, pageSize, currentPage);
		}
		return new PageResultBean<>();
	}
	
	public GroupInfoBean get(String groupid) throws Exception {
		Map<String, Object> param = new HashMap<>();
		// The same map both routes the table lookup and binds :groupid in the query.
		param.put("groupid", groupid);
		
		String tablename = getRealtablename(GroupConstant.GROUP_INFO, param);
		if (!StringUtil.isEmpty(tablename)) {
			Service service = getServiceByTableName(GroupConstant.GROUP_INFO);
			String sql = "SELECT * FROM " + tablename + " WHERE 1=1 and groupid=:groupid ";
			return service.queryOne(GroupInfoBean.class, sql , param);
		}
		return null;
	}
	
	public GroupInfoBean save(GroupInfoBean group) throws Exception {
		if (group==null) {
			return null;
		}
		
		// The bean is turned into a fastjson JSONObject so getRealtablename receives its fields as
		// a map, the same shape the query methods pass.
		String tablename = getRealtablename(GroupConstant.GROUP_INFO, (JSONObject)JSONObject.toJSON(group));
		if (StringUtil.isEmpty(tablename)) {
			return null;
		}

		Service service = getServiceByTableName(GroupConstant.GROUP_INFO);
		boolean isInsert = false;
		// An empty groupid marks a new group: an id is generated and set on the bean before the
		// insert, so the returned bean carries it; any other id leads to an update.
		if (StringUtil.isEmpty(group.getGroupid())) {
			String groupid = IdGenerateUtil.generate();
			group.setGroupid(groupid);
			isInsert=true;
		}
		
		if (isInsert) {
			service.save(group, tablename);
		} else {
			service.update(group, tablename);
		}
		// The cache is rebuilt only after the write returns; if save or update throws, it is left
		// as it was.
		GroupUtil.recacheGroups(application);
		return group;
	}
	
	public void delete(String groupid) throws Exception {
		Map<String, Object> param = new HashMap<>();
		param.put("groupid", groupid);
		
		String tablename = getRealtablename(GroupConstant.GROUP_INFO, param);
		if (StringUtil.isEmpty(tablename)) {
			return ;
		}
		
		Service service = getServiceByTableName(GroupConstant.GROUP_INFO);
		
		// Only the GROUP_INFO row is deleted; membership rows in GROUP_USER are not touched by
		// this method.
		String sql = "DELETE FROM " + tablename + " WHERE groupid=:groupid ";
		param.put("groupid", groupid);
		service.executeSql(sql, param);
		GroupUtil.recacheGroups(application);
	}
	
}
