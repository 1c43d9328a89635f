/*
 * Passes login to the user plugin's UserService, built fresh with this service's application on
 * each call; its result, including null, is returned unchanged.
 */
package top.coos.plugin.login.service;

import top.coos.app.Application;
import top.coos.app.bean.UserBean;
import top.coos.app.service.AppService;
import top.coos.plugin.user.service.UserService;

public class UserLoginService extends AppService {

	public UserLoginService(Application application) {
		super(application);
	}

	public UserBean doLogin(String loginname, String password) throws Exception {
		return new UserService(application).doLogin(loginname, password);
	}
}
