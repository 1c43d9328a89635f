/*
 * Describes the login plugin to the application: its name and version, a dependency entry on the
 * USER plugin at version 1.0, and the two URLs it serves. The static lookup lets LoginServlet
 * decide which login service to use.
 */
package top.coos.plugin.login;

import java.util.ArrayList;
import java.util.List;

import top.coos.app.Application;
import top.coos.app.bean.UrlBean;
import top.coos.app.plugin.Plugin;
import top.coos.app.plugin.RelyPlugin;

/**
 * 登录插件
 * 
 *
 */
public class LoginPlugin extends Plugin {

	public final static String NAME = "LOGIN";
	public final static String VERSION = "1.0";

	public final static String USER_NAME = "USER";
	public final static String USER_VERSION = "1.0";

	public String getName() {
		return NAME;
	}

	public String getVersion() {
		return VERSION;
	}

	public String getDescription() {
		return null;
	}

	public List<RelyPlugin> getRely() {
		List<RelyPlugin> relys = new ArrayList<>();
		relys.add(new RelyPlugin(USER_NAME, USER_VERSION, false));

		return relys;
	}

	public List<UrlBean> getUrls() {
		List<UrlBean> urls = new ArrayList<>();
		urls.add(new UrlBean("/login/toLogin.do", "登录页面"));
		urls.add(new UrlBean("/login/login.do", "登录"));
		return urls;
	}

	public static Plugin getUserPlugin(Application application) {
		// A null application yields null, which LoginServlet takes as no user plugin and falls
		// back to local login.
		if (application == null) {
			return null;
		}
		return application.getPlugin(USER_NAME, USER_VERSION);
	}

}
