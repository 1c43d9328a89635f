/*
 * Logs users in against a single account read from the configuration properties rather than a user
 * store. getLocal builds that account on each call and fills in defaults, and doLogin matches the
 * given name and password against it.
 */
package top.coos.plugin.login.service;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import top.coos.Configuration;
import top.coos.app.Application;
import top.coos.app.bean.UserBean;
import top.coos.app.service.AppService;
import top.coos.util.StringUtil;

/**
 * 本地用户系统登录
 */
public class LocalLoginService extends AppService {

	public LocalLoginService(Application application) {
		super(application);
	}

	public UserBean getLocal() {
		UserBean user = new UserBean();

		Map<String, String> map = Configuration.loadProperties();
		String loginname = "admin";
		String username = null;
		String userid = null;
		String password = null;

		if (map != null) {
			// 用户ID
			if (!StringUtil.isEmpty(map.get("login.userid"))) {
				userid = map.get("login.userid");
			}
			// 用户登录名称
			if (!StringUtil.isEmpty(map.get("login.loginname"))) {
				loginname = map.get("login.loginname");
			}
			// 用户名称
			if (!StringUtil.isEmpty(map.get("login.username"))) {
				username = map.get("login.username");
				// When only login.username is set, it doubles as the login name; for example
				// login.username=bob gives loginname bob, username bob and userid 1.
				if (StringUtil.isEmpty(map.get("login.loginname"))) {
					loginname = username;
				}
			}
			// 登录密码
			if (!StringUtil.isEmpty(map.get("login.password"))) {
				password = map.get("login.password");
			}
		}
		// 配置数据处理
		if(StringUtil.isEmpty(username)){
			username = loginname;
		}
		if(StringUtil.isEmpty(userid)){
			userid = "1";
		}
		user.setLoginname(loginname);
		user.setPassword(password);
		user.setUserid(userid);
		user.setUsername(username);
		return user;
	}

	public UserBean doLogin(String loginname, String password) throws Exception {
		UserBean user = getLocal();
		if (!user.getLoginname().equals(loginname)) {
			return null;
		}
		String expected = user.getPassword();
		// An unset password in the configuration rejects every login rather than accepting any
		// input.
		if (StringUtil.isEmpty(expected) || password == null) {
			return null;
		}
		// MessageDigest.isEqual compares the UTF-8 bytes without stopping at the first differing
		// byte.
		if (!MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8),
				password.getBytes(StandardCharsets.UTF_8))) {
			return null;
		}
		return user;
	}
}
