// Stand-in for the top.coos framework, which is not in the repo: only the members that the plugins call.
package top.coos.app.session;

import java.util.HashMap;
import java.util.Map;

import top.coos.app.Application;
import top.coos.app.bean.UserBean;
import top.coos.app.event.AppEvent;

/**
 * What the application keeps for one HTTP session: its values and the user logged in.
 */
public class AppSession {

	private final Application application;

	private final Map<String, Object> values = new HashMap<String, Object>();

	private UserBean user;

	public AppSession(Application application) {
		this.application = application;
	}

	public Object get(String key) {
		synchronized (values) {
			return values.get(key);
		}
	}

	public void set(String key, Object value) {
		synchronized (values) {
			values.put(key, value);
		}
	}

	public UserBean getUser() {
		return user;
	}

	public boolean isLogin() {
		return user != null;
	}

	public void doLogin(UserBean user) {
		this.user = user;
		application.triggerEvent(AppEvent.LOGIN, this);
	}

	public void doLogout() {
		this.user = null;
		application.triggerEvent(AppEvent.LOGOUT, this);
	}

	public Application getApplication() {
		return application;
	}
}
