/*
 * Reads and writes user rows through the application's data layer. Every operation first resolves
 * the physical table for USER_INFO from its parameters. When no table name comes back, it does
 * nothing or returns null, true or an empty result. Otherwise it obtains the matching Service to
 * run named-parameter SQL. save is the single write path for inserts and updates, and presetAdmin
 * and doRegister both go through it, so they share its login-name uniqueness check, default
 * password and change events. Passwords are stored and compared as MD5 hashes from
 * PasswordMD5Tool.
 */
package top.coos.plugin.user.service;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.coos.app.Application;
import top.coos.app.service.AppService;
import top.coos.bean.result.PageResultBean;
import top.coos.db.sql.SqlAndParam;
import top.coos.plugin.user.constant.UserConstant;
import top.coos.plugin.user.constant.UserEventType;
import top.coos.plugin.user.entity.UserInfoBean;
import top.coos.service.Service;
import top.coos.util.IdGenerateUtil;
import top.coos.util.PasswordMD5Tool;
import top.coos.util.StringUtil;

public class UserService extends AppService {

	public UserService(Application application) {
		super(application);
	}

	/**
	 * 预设管理员账户
	 * 
	 * @return
	 */
	public boolean presetAdmin() {
		try {
			// The login name serves both as the lookup filter and as input for resolving the table
			// name.
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("loginname", UserConstant.ADMIN_LOGIN_NAME);
			String tablename = getRealtablename(UserConstant.USER_INFO, param);
			// No resolvable table means there is nothing to seed, and the method still reports
			// true.
			if (StringUtil.isEmpty(tablename)) {
				return true;
			}
			Service service = getServiceByTableName(UserConstant.USER_INFO);
			StringBuilder sql = new StringBuilder("SELECT COUNT(1) FROM ");
			sql.append(tablename).append(" WHERE loginname=:loginname");
			try {
				// A count of zero means no admin row exists yet. Any exception from the count or
				// the insert is discarded here, while failures before this point are printed.
				long count = service.queryCount(sql.toString(), param);

				if (count == 0) {
					// No userid or password is set, so save treats this as an insert: it generates
					// the id and stores the hash of DEFAULT_PASSWORD, which is the password the
					// admin starts with.
					UserInfoBean user = new UserInfoBean();
					user.setLoginname(UserConstant.ADMIN_LOGIN_NAME);
					user.setUsername("管理员");
					user.setStatus(1);
					save(user);
				}
			} catch (Exception e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 登录
	 * 
	 * @param loginname
	 * @param password
	 * @return
	 * @throws Exception
	 */
	public UserInfoBean doLogin(String loginname, String password) throws Exception {
		if (StringUtil.isEmpty(loginname)) {
			throw new Exception("登录名称不能为空.");
		}
		if (StringUtil.isEmpty(password)) {
			throw new Exception("密码不能为空.");
		}
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("loginname", loginname);
		// The query compares hashes, so the stored column must hold the same MD5 form that save
		// writes.
		param.put("password", PasswordMD5Tool.getMD5Password(password));
		String tablename = getRealtablename(UserConstant.USER_INFO, param);
		// When no table resolves, the lookup is skipped and null is returned instead of an
		// exception, so callers must handle a null user.
		if (!StringUtil.isEmpty(tablename)) {

			Service service = getServiceByTableName(UserConstant.USER_INFO);
			String sql = "SELECT * FROM " + tablename + " WHERE 1=1 ";
			sql += " and loginname=:loginname and password=:password ";
			List<UserInfoBean> users = service.queryList(UserInfoBean.class, sql, param);
			// Exactly one match is required: no match is reported as wrong credentials, and more
			// than one is reported as a system error.
			if (users == null || users.size() == 0) {
				throw new Exception("用户名或密码错误！");
			} else if (users.size() > 1) {
				throw new Exception("系统异常，包含多个用户！");
			} else {
				return users.get(0);
			}
		}
		return null;
	}

	/**
	 * 注册
	 * 
	 * @param user
	 * @return
	 * @throws Exception
	 */
	public UserInfoBean doRegister(UserInfoBean user) throws Exception {
		return save(user);
	}

	/**
	 * Builds a row query and a matching count query from the optional filters username, loginname
	 * and status, and returns null when no table resolves. A filter is added only when its value
	 * is non-null and its string form is non-empty. For example, {loginname: "admin", status: ""}
	 * yields WHERE 1=1 AND loginname=:loginname, with status ignored. The map itself becomes the
	 * parameter source.
	 */
	public SqlAndParam getSqlAndParam(Map<String, Object> param) throws Exception {
		String tablename = getRealtablename(UserConstant.USER_INFO, param);
		if (StringUtil.isEmpty(tablename)) {
			return null;
		}
		if (param == null) {
			param = new HashMap<String, Object>();
		}
		// The always-true condition lets every filter be appended the same way, with a leading
		// AND.
		String whereSql = " 1=1 ";
		if (param.get("username") != null && !StringUtil.isEmpty(param.get("username") + "")) {
			whereSql += " AND username=:username ";
		}
		if (param.get("loginname") != null && !StringUtil.isEmpty(param.get("loginname") + "")) {
			whereSql += " AND loginname=:loginname ";
		}
		if (param.get("status") != null && !StringUtil.isEmpty(param.get("status") + "")) {
			whereSql += " AND status=:status ";
		}

		String sql = "SELECT * FROM " + tablename + " WHERE " + whereSql;
		// The count query reuses the exact WHERE clause, so page totals match the rows that are
		// returned.
		String countSql = "SELECT COUNT(1) FROM " + tablename + " WHERE " + whereSql;
		SqlAndParam sqlAndParam = new SqlAndParam(sql, param);
		sqlAndParam.setCountSql(countSql);
		return sqlAndParam;
	}

	/**
	 * 条件查询
	 * 
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public List<UserInfoBean> queryList(Map<String, Object> param) throws Exception {
		// A null from getSqlAndParam means no table was resolved, which yields an empty list
		// rather than null.
		SqlAndParam sqlAndParam = getSqlAndParam(param);
		if (sqlAndParam != null) {
			Service service = getServiceByTableName(UserConstant.USER_INFO);
			return service.queryList(UserInfoBean.class, sqlAndParam.getSql(),
					sqlAndParam.getParam());
		}
		return new ArrayList<>();
	}

	/**
	 * 分页查询
	 * 
	 * @param param
	 * @param pageSize
	 * @param currentPage
	 * @return
	 */
	public PageResultBean<UserInfoBean> queryPage(Map<String, Object> param, int pageSize, int currentPage)
			throws Exception {
		// The count SQL and row SQL go to the paging call together with the caller's map, with
		// page size and current page passed through unchanged.
		SqlAndParam sqlAndParam = getSqlAndParam(param);
		if (sqlAndParam != null) {
			Service service = getServiceByTableName(UserConstant.USER_INFO);
			return service.queryPage(UserInfoBean.class, sqlAndParam.getCountSql(),
					sqlAndParam.getSql(), param, pageSize, currentPage);
		}
		// When no table is resolved, an empty page object is returned instead of null.
		return new PageResultBean<>();
	}

	/**
	 * 获取单个用户信息
	 * 
	 * @param userid
	 * @return
	 * @throws Exception
	 */
	public UserInfoBean get(String userid) throws Exception {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("userid", userid);
		String tablename = getRealtablename(UserConstant.USER_INFO, param);
		if (!StringUtil.isEmpty(tablename)) {

			Service service = getServiceByTableName(UserConstant.USER_INFO);
			// The Service decides what queryOne returns when no row matches; this method itself
			// returns null only when no table resolves.
			String sql = "SELECT * FROM " + tablename + " WHERE 1=1 and userid=:userid ";
			return service.queryOne(UserInfoBean.class, sql, param);

		}
		return null;
	}

	/**
	 * 保存用户（只能一个用户保存）
	 * 
	 * @param user
	 * @return
	 * @throws Exception
	 */
	public UserInfoBean save(UserInfoBean user) throws Exception {
		if (user == null) {
			return null;
		}
		// The table name is resolved from the bean converted to JSON, so the bean's field values
		// can take part in choosing the table.
		String tablename = getRealtablename(UserConstant.USER_INFO, (JSONObject) JSONObject.toJSON(user));
		if (StringUtil.isEmpty(tablename)) {
			return null;
		}

		Service service = getServiceByTableName(UserConstant.USER_INFO);
		boolean isInsert = false;
		// An empty userid marks an insert: a new id is generated and written into the passed-in
		// bean before the uniqueness check.
		if (StringUtil.isEmpty(user.getUserid())) {
			String userid = IdGenerateUtil.generate();
			user.setUserid(userid);
			isInsert = true;
		}
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("loginname", user.getLoginname());
		param.put("userid", user.getUserid());
		// Counts other users who hold the same login name. Excluding the user's own userid lets an
		// update keep its login name; for an insert the new id matches no row, so any existing
		// holder blocks the insert.
		String sql = "SELECT COUNT(1) FROM " + tablename + " WHERE 1=1 ";
		sql += " and loginname=:loginname ";
		sql += " and userid!=:userid ";
		long count = service.queryCount(sql, param);
		if (count > 0) {
			throw new Exception("登录名称已经存在！");
		} else {
			// For an empty password, an insert gets the MD5 hash of DEFAULT_PASSWORD and an update
			// gets null in the bean.
			if (StringUtil.isEmpty(user.getPassword())) {
				user.setPassword(isInsert ? PasswordMD5Tool.getMD5Password(UserConstant.DEFAULT_PASSWORD) : null);
			}
			// Each event fires only after its write call returns, and it carries the same bean,
			// which now holds its userid.
			if (isInsert) {
				service.save(user, tablename);
				application.triggerEvent(UserEventType.USER_INSERT, user);
			} else {
				service.update(user, tablename);
				application.triggerEvent(UserEventType.USER_UPDATE, user);
			}
			return user;
		}
	}

	/**
	 * 删除用户
	 * 
	 * @param userid
	 * @throws Exception
	 */
	public void delete(String userid) throws Exception {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("userid", userid);
		String tablename = getRealtablename(UserConstant.USER_INFO, param);
		if (StringUtil.isEmpty(tablename)) {
			return;
		}
		Service service = getServiceByTableName(UserConstant.USER_INFO);
		// Deletion is by id only. The event payload is the userid string rather than a bean, and
		// it fires without any check on how many rows were removed.
		String sql = "DELETE FROM " + tablename + " WHERE userid=:userid ";
		param.put("userid", userid);
		service.executeSql(sql, param);
		application.triggerEvent(UserEventType.USER_DELETE, userid);
	}

	/**
	 * 下线所有账户
	 */
	public void allUserOffline() {
		try {
			Map<String, Object> param = new HashMap<String, Object>();
			String tablename = getRealtablename(UserConstant.USER_INFO, param);
			if (StringUtil.isEmpty(tablename)) {
				return;
			}
			Service service = getServiceByTableName(UserConstant.USER_INFO);
			// Resets every user whose onlinestatus is not 0 to 0. Exceptions are printed and not
			// rethrown, so callers get no failure signal.
			String sql = "UPDATE " + tablename + " SET ";
			sql += " onlinestatus=:onlinestatus where onlinestatus != 0 ";
			param.put("onlinestatus", 0);
			service.executeSql(sql, param);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新用户在线状态
	 * 
	 * @param userid
	 */
	public void userOnline(String userid) {
		// A null id is ignored, while an empty string still goes through to the query.
		if (userid == null) {
			return;
		}
		try {
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("userid", userid);
			String tablename = getRealtablename(UserConstant.USER_INFO, param);
			if (StringUtil.isEmpty(tablename)) {
				return;
			}
			Service service = getServiceByTableName(UserConstant.USER_INFO);
			String sql = "UPDATE " + tablename + " SET ";
			sql += " onlinestatus=:onlinestatus ";
			sql += " where userid = :userid ";
			param.put("userid", userid);
			// A value of 1 marks the user as online.
			param.put("onlinestatus", 1);
			service.executeSql(sql, param);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新用户在线状态
	 * 
	 * @param userid
	 */
	public void userOffline(String userid) {
		if (userid == null) {
			return;
		}
		try {
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("userid", userid);
			String tablename = getRealtablename(UserConstant.USER_INFO, param);
			if (StringUtil.isEmpty(tablename)) {
				return;
			}
			Service service = getServiceByTableName(UserConstant.USER_INFO);
			String sql = "UPDATE " + tablename + " SET ";
			sql += " onlinestatus=:onlinestatus ";
			sql += " where userid = :userid ";
			param.put("userid", userid);
			// Mirrors userOnline but writes 0, the same value that allUserOffline writes.
			param.put("onlinestatus", 0);
			service.executeSql(sql, param);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
