/*
 * Reads and writes official-account records through the application's generic data layer. Each
 * operation first resolves the physical table name with getRealtablename. When no name comes back,
 * it does nothing and returns null, an empty list or an empty page. getSqlAndParam builds the
 * filtered SELECT and COUNT statements that queryList and queryPage share, while get, save and
 * delete work by appid. save calls get first to choose insert or update, and save and delete fire
 * the matching application events after the write.
 */
package top.coos.plugin.wechat.service;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.coos.app.Application;
import top.coos.app.service.AppService;
import top.coos.bean.result.PageResultBean;
import top.coos.db.sql.SqlAndParam;
import top.coos.plugin.wechat.constant.WechatConstant;
import top.coos.plugin.wechat.constant.WechatEventType;
import top.coos.plugin.wechat.entity.WechatAppInfoBean;
import top.coos.service.Service;
import top.coos.util.StringUtil;

public class WechatAppInfoService extends AppService {

	/**
	 * @param application
	 *            系统变量
	 */
	public WechatAppInfoService(Application application) {
		super(application);
	}

	/**
	 * @param param
	 *            查询参数（name、appid）
	 * @return SQL
	 * @throws Exception
	 */
	public SqlAndParam getSqlAndParam(Map<String, Object> param) throws Exception {
		String tablename = getRealtablename(WechatConstant.WECHAT_APP_INFO, param);
		if (StringUtil.isEmpty(tablename)) {
			return null;
		}

		// Swapping in an empty map keeps the filter checks below free of nulls. With no filters
		// the condition is just 1=1, which matches every row.
		if (param == null) {
			param = new HashMap<String, Object>();
		}
		String whereSql = " 1=1 ";

		// 参数判断
		if (param.get("name") != null && !StringUtil.isEmpty("" + param.get("name"))) {
			whereSql += " AND name=:name ";
		}
		if (param.get("appid") != null && !StringUtil.isEmpty("" + param.get("appid"))) {
			whereSql += " AND appid=:appid ";
		}

		// Both statements share one WHERE clause, so the count matches the rows the paged query
		// draws from. For example, {name: x} gives SELECT * FROM table WHERE 1=1 AND name=:name.
		String sql = "SELECT * FROM " + tablename + " WHERE " + whereSql;
		String countSql = "SELECT COUNT(1) FROM " + tablename + " WHERE " + whereSql;

		SqlAndParam sqlAndParam = new SqlAndParam(sql, param);
		sqlAndParam.setCountSql(countSql);
		return sqlAndParam;
	}

	// 获取列表
	public List<WechatAppInfoBean> queryList(Map<String, Object> param) throws Exception {
		SqlAndParam sqlAndParam = getSqlAndParam(param);
		if (sqlAndParam != null) {
			Service service = getServiceByTableName(WechatConstant.WECHAT_APP_INFO);
			// Only the row SQL is used here; the count SQL matters only for paging.
			return service.queryList(WechatAppInfoBean.class, sqlAndParam.getSql(),
					sqlAndParam.getParam());
		}

		return new ArrayList<WechatAppInfoBean>();
	}

	public PageResultBean<WechatAppInfoBean> queryPage(Map<String, Object> param, int pageSize, int currentPage)
			throws Exception {
		SqlAndParam sqlAndParam = getSqlAndParam(param);
		if (sqlAndParam != null) {
			Service service = getServiceByTableName(WechatConstant.WECHAT_APP_INFO);
			return service.queryPage(WechatAppInfoBean.class,
					sqlAndParam.getCountSql(), sqlAndParam.getSql(), param, pageSize, currentPage);
		}
		return new PageResultBean<WechatAppInfoBean>();
	}

	/**
	 * 获取单个信息
	 */
	public WechatAppInfoBean get(String appid) throws Exception {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("appid", appid);

		String tablename = getRealtablename(WechatConstant.WECHAT_APP_INFO, param);
		if (!StringUtil.isEmpty(tablename)) {
			Service service = getServiceByTableName(WechatConstant.WECHAT_APP_INFO);
			String sql = "SELECT * FROM " + tablename + " WHERE 1=1 and appid=:appid ";
			return service.queryOne(WechatAppInfoBean.class, sql, param);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public WechatAppInfoBean save(WechatAppInfoBean appInfo) throws Exception {
		if (appInfo == null) {
			return null;
		}
		// Table resolution takes a map, so the bean's fields are passed as a fastjson JSONObject.
		String tablename = getRealtablename(WechatConstant.WECHAT_APP_INFO,
				(JSONObject) JSONObject.toJSON(appInfo));
		if (StringUtil.isEmpty(tablename)) {
			return null;
		}
		Service service = getServiceByTableName(WechatConstant.WECHAT_APP_INFO);

		// This check runs after table resolution. A bean with an empty appid therefore returns
		// null, not an exception, when no table resolves.
		if (StringUtil.isEmpty(appInfo.getAppid())) {
			throw new Exception("AppId不能为空！");
		}
		// Insert or update depends on whether a row with this appid exists. This lookup and the
		// write below are separate calls.
		boolean isInsert = get(appInfo.getAppid()) == null;

		if (isInsert) {
			// The bean returned by the data layer replaces the argument, and listeners receive
			// that bean.
			appInfo = service.save(appInfo, tablename);
			application.triggerEvent(WechatEventType.WECHAT_APP_INFO_INSERT, appInfo);
		} else {
			appInfo = service.update(appInfo, tablename);
			application.triggerEvent(WechatEventType.WECHAT_APP_INFO_UPDATE, appInfo);
		}
		return appInfo;
	}

	/**
	 * delete
	 */
	public void delete(String appid) throws Exception {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("appid", appid);

		String tablename = getRealtablename(WechatConstant.WECHAT_APP_INFO, param);
		if (StringUtil.isEmpty(tablename)) {
			return;
		}

		Service service = getServiceByTableName(WechatConstant.WECHAT_APP_INFO);

		String sql = "DELETE FROM " + tablename + " WHERE appid=:appid ";
		param.put("appid", appid);

		service.executeSql(sql, param);
		// The event fires after the statement runs, with only the appid as payload. The
		// statement's result is not checked, so it fires whether or not a row matched.
		application.triggerEvent(WechatEventType.WECHAT_APP_INFO_DELETE, appid);
	}

}
