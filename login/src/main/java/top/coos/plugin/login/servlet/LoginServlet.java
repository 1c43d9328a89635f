/*
 * Serves the login page and the login action under /login/. login checks the parameters,
 * authenticates through the user plugin if the application has one or else through the configured
 * local account, stores the user in the app session, and answers with a JSON status on both
 * success and failure.
 */
package top.coos.plugin.login.servlet;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import top.coos.app.Application;
import top.coos.app.bean.UserBean;
import top.coos.app.factory.ApplicationFactory;
import top.coos.app.plugin.Plugin;
import top.coos.app.servlet.AppDefaultServlet;
import top.coos.app.session.AppSession;
import top.coos.app.session.AppSessionHandler;
import top.coos.bean.Status;
import top.coos.plugin.login.LoginPlugin;
import top.coos.plugin.login.service.LocalLoginService;
import top.coos.plugin.login.service.UserLoginService;
import top.coos.servlet.annotation.RequestMapping;
import top.coos.servlet.model.ModelMap;
import top.coos.util.StringUtil;

@WebServlet(urlPatterns = "/login/*")
public class LoginServlet extends AppDefaultServlet {

	private static final long serialVersionUID = 1L;

	/**
	 * 到登录页面
	 * 
	 * @param request
	 * @param response
	 * @param modelMap
	 * @throws Exception
	 */
	@RequestMapping("/toLogin.do")
	public void toLogin(HttpServletRequest request, HttpServletResponse response, ModelMap modelMap) throws Exception {
		outPage(request, response, "plugin/login/index.html");
	}

	/**
	 * 登录
	 * 
	 * @param request
	 * @param response
	 * @param modelMap
	 */
	@RequestMapping("/login.do")
	public void login(HttpServletRequest request, HttpServletResponse response, ModelMap modelMap) {

		Status status = Status.SUCCESS();
		try {
			AppSession session = AppSessionHandler.get(request);
			Application application = ApplicationFactory.get(request);

			String loginname = request.getParameter("loginname");
			String password = request.getParameter("password");
			// An empty name or password is reported as an error before any lookup, with the
			// message sent back as errmsg.
			if (StringUtil.isEmpty(loginname)) {
				throw new Exception("登录名称不能为空.");
			}
			if (StringUtil.isEmpty(password)) {
				throw new Exception("密码不能为空.");
			}
			Plugin userPlugin = LoginPlugin.getUserPlugin(application);
			UserBean user = null;
			// A null plugin, including the case of a null application, selects the local
			// configuration-based account.
			if (userPlugin == null) {
				user = new LocalLoginService(application).doLogin(loginname, password);
			} else {
				user = new UserLoginService(application).doLogin(loginname, password);
			}
			// A null user from either service means the name or password did not match;
			// session.doLogin runs only after this check passes.
			if (user == null) {
				throw new Exception("用户名或密码错误.");
			}
			session.doLogin(user);
		} catch (Exception e) {
			// Every failure, including exceptions thrown by the services, becomes errcode -1 with
			// the exception message; success keeps the default SUCCESS status.
			status.setErrcode(-1);
			status.setErrmsg(e.getMessage());
		}
		this.outJSON(response, status);
	}
}
