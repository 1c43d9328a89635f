/*
 * Reads and writes menu rows through the application's database service. Each method first
 * resolves the real table name for the menu key from its parameters, and returns null, an empty
 * result or nothing when that name is empty. Filters built by getSqlAndParam feed both the list
 * and the page queries. Save and delete rebuild the shared menu cache after writing, so cached
 * menus follow the table.
 */
package top.coos.plugin.menu.service;

import static top.coos.plugin.menu.constant.MenuConstant.MENU_INFO;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.coos.app.Application;
import top.coos.app.service.AppService;
import top.coos.bean.result.PageResultBean;
import top.coos.db.sql.SqlAndParam;
import top.coos.plugin.menu.entity.MenuInfoBean;
import top.coos.plugin.menu.util.MenuUtil;
import top.coos.service.Service;
import top.coos.util.IdGenerateUtil;
import top.coos.util.StringUtil;

public class MenuService extends AppService {
	public MenuService(Application application) {
		super(application);
	}

	/**
	 * Builds the listing SQL plus a count query over the same filters, or returns null when no
	 * table name resolves.
	 */
	public SqlAndParam getSqlAndParam(Map<String, Object> param) throws Exception {
		String tablename = getRealtablename(MENU_INFO, param);
		if (StringUtil.isEmpty(tablename)) {
			return null;
		}
		// A null map is replaced so the filter checks and named parameters below have a map to
		// read; the table lookup above still received null.
		if (param == null) {
			param = new HashMap<>();
		}

		String whereSql = " 1=1 ";

		// A filter is added only when the value's string form is non-empty, e.g. name "main" adds
		// AND name=:name while name "" adds nothing; values stay bound as named parameters rather
		// than spliced into the SQL.
		if (param.get("name") != null && !StringUtil.isEmpty(param.get("name") + "")) {
			whereSql += " AND name=:name ";
		}
		if (param.get("status") != null && !StringUtil.isEmpty(param.get("status") + "")) {
			whereSql += " AND status=:status ";
		}
		String sql = "SELECT * FROM " + tablename + " WHERE " + whereSql;
		// Ordering is applied only to the row query, because the count query does not need it.
		sql += " ORDER BY sequence ASC ";
		String countSql = "SELECT COUNT(1) FROM " + tablename + " WHERE " + whereSql;
		SqlAndParam sqlAndParam = new SqlAndParam(sql, param);
		sqlAndParam.setCountSql(countSql);
		return sqlAndParam;
	}

	/**
	 * 查询菜单 列表
	 * 
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public List<MenuInfoBean> queryList(Map<String, Object> param) throws Exception {
		SqlAndParam sqlAndParam = getSqlAndParam(param);
		if (sqlAndParam != null) {
			Service service = getServiceByTableName(MENU_INFO);
			return service.queryList(MenuInfoBean.class, sqlAndParam.getSql(), sqlAndParam.getParam());
		}
		return new ArrayList<>();
	}

	/**
	 * 查询 分页 菜单
	 * 
	 * @param param
	 * @param pageSize
	 * @param currentPage
	 * @return
	 * @throws Exception
	 */
	public PageResultBean<MenuInfoBean> queryPage(Map<String, Object> param, int pageSize, int currentPage) throws Exception {
		SqlAndParam sqlAndParam = getSqlAndParam(param);
		if (sqlAndParam != null) {
			Service service = getServiceByTableName(MENU_INFO);
			// The count and row queries share one WHERE clause, so the page total matches the rows
			// being paged.
			return service.queryPage(MenuInfoBean.class, sqlAndParam.getCountSql(), sqlAndParam.getSql(), param, pageSize,
					currentPage);
		}
		return new PageResultBean<>();
	}

	/**
	 * 获取菜单信息
	 * 
	 * @param menuid
	 * @return
	 * @throws Exception
	 */
	public MenuInfoBean get(String menuid) throws Exception {
		Map<String, Object> param = new HashMap<>();
		param.put("menuid", menuid);
		String tablename = getRealtablename(MENU_INFO, param);
		if (!StringUtil.isEmpty(tablename)) {
			Service service = getServiceByTableName(MENU_INFO);
			String sql = "SELECT * FROM " + tablename + " WHERE 1=1 and menuid=:menuid ";
			return service.queryOne(MenuInfoBean.class, sql, param);
		}
		return null;
	}

	/**
	 * 保存 菜单
	 * 
	 * @param menu
	 * @return
	 * @throws Exception
	 */
	public MenuInfoBean save(MenuInfoBean menu) throws Exception {
		if (menu == null) {
			return null;
		}
		// The bean is turned into a JSON object so its fields can act as parameters when resolving
		// the table name.
		String tablename = getRealtablename(MENU_INFO, (JSONObject) JSONObject.toJSON(menu));
		if (StringUtil.isEmpty(tablename)) {
			return null;
		}
		Service service = getServiceByTableName(MENU_INFO);
		boolean isInsert = false;
		// An empty menuid marks a new record: a fresh id is generated and set on the bean, so the
		// returned bean carries it.
		if (StringUtil.isEmpty(menu.getMenuid())) {
			String menuid = IdGenerateUtil.generate();
			menu.setMenuid(menuid);
			isInsert = true;
		}
		if (isInsert) {
			service.save(menu, tablename);
		} else {
			service.update(menu, tablename);
		}
		// The cache is rebuilt after the write so cached menus match the table.
		MenuUtil.recacheMenus(this.application);
		return menu;
	}

	/**
	 * 删除菜单
	 * 
	 * @param menuid
	 * @throws Exception
	 */
	public void delete(String menuid) throws Exception {
		Map<String, Object> param = new HashMap<>();
		param.put("menuid", menuid);
		String tablename = getRealtablename(MENU_INFO, param);
		if (StringUtil.isEmpty(tablename)) {
			return;
		}
		Service service = getServiceByTableName(MENU_INFO);
		// A menuid with no matching row deletes nothing, yet the cache below is still rebuilt.
		String sql = "DELETE FROM " + tablename + " WHERE menuid=:menuid ";
		param.put("menuid", menuid);
		service.executeSql(sql, param);
		MenuUtil.recacheMenus(this.application);
	}
}
