/*
 * Checks a login name and password either against locally configured properties or, when the
 * application has a user plugin, against UserService. getLocal builds a single UserBean from
 * "login.*" properties with defaults, and doLogin validates the inputs, picks the path and throws
 * on any failure.
 */
package top.coos.plugin.login.service;

import java.util.Map;

import top.coos.Configuration;
import top.coos.app.Application;
import top.coos.app.bean.UserBean;
import top.coos.app.plugin.Plugin;
import top.coos.app.service.AppService;
import top.coos.plugin.login.LoginPlugin;
import top.coos.plugin.user.service.UserService;
import top.coos.util.StringUtil;

public class LoginService extends AppService {
    public LoginService(Application application) {
        super(application);
    }

    /**
     * 查看本地登录
     */
    public UserBean getLocal() {
        UserBean user = new UserBean();
        Map<String, String> map = Configuration.loadProperties();
        // Defaults apply when no property is set: login name "admin", user id "1", and the
        // username copied from the login name.
        String loginname = "admin";
        String username = null;
        String userid = null;
        String password = null;
        if (map != null) {
            if (!StringUtil.isEmpty(map.get("login.userid"))) {
                userid = map.get("login.userid");
            }
            if (!StringUtil.isEmpty(map.get("login.loginname"))) {
                loginname = map.get("login.loginname");
            }
            if (!StringUtil.isEmpty(map.get("login.username"))) {
                // With only login.username=bob set, both the username and the login name become
                // bob.
                username = map.get("login.username");
                if (StringUtil.isEmpty(map.get("login.loginname"))) {
                    loginname = username;
                }
            }
            if (!StringUtil.isEmpty(map.get("login.password"))) {
                password = map.get("login.password");
            }
        }
        if (StringUtil.isEmpty(username)) {
            username = loginname;
        }

        if (StringUtil.isEmpty(userid)) {
            userid = "1";
        }
        user.setLoginname(loginname);
        // The password stays null when login.password is missing, so a local login then always
        // fails.
        user.setPassword(password);
        user.setUserid(userid);
        user.setUsername(username);
        return user;
    }


    /**
     * 登录函数
     */
    public UserBean doLogin(String loginname, String pwd) throws Exception {
        if (StringUtil.isEmpty(loginname)) {
            throw new Exception("登录名称不能为空.");
        }
        if (StringUtil.isEmpty(pwd)) {
            throw new Exception("密码不能为空.");
        }
        // A null plugin selects the local-properties path; otherwise credentials go to
        // UserService.
        Plugin plugin = LoginPlugin.getUserPlugin(this.application);
        if (plugin == null) {
            UserBean user = getLocal();
            // Both comparisons are exact and case-sensitive; pwd is already known to be non-empty.
            if (user.getLoginname().equals(loginname)
                    && pwd.equals(user.getPassword())) {
                return user;
            } else {
                throw new Exception("用户名或密码错误.");
            }
        }
        UserService userService = new UserService(this.application);
        top.coos.plugin.user.entity.UserInfoBean userBean = userService
                .doLogin(loginname, pwd);
        // A null result from UserService is treated as bad credentials, with the same message as
        // the local path.
        if (userBean != null) {
            return userBean;
        } else {
            throw new Exception("用户名或密码错误.");
        }
    }

}
