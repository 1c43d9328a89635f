package top.coos.plugin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

import top.coos.app.bean.UserBean;
import top.coos.app.host.AppServer;
import top.coos.app.host.AppServer.Browser;
import top.coos.plugin.login.service.LoginService;

public class LoginTest {

	@BeforeClass
	public static void start() throws Exception {
		AppServer.start();
	}

	@Test
	public void loginDoLogsInAUserOfUserInfo() throws Exception {
		String loginname = AppServer.unique("login");
		String userid = AppServer.user(loginname, "secret");
		Browser browser = new Browser();
		browser.login(loginname, "secret");
		assertTrue(browser.session().isLogin());
		assertEquals(userid, browser.session().getUser().getUserid());
	}

	@Test
	public void loginDoAnswersEmptyFieldsAndWrongPasswords() throws Exception {
		Browser browser = new Browser();
		assertEquals("登录名称不能为空.", browser.json("/login/login.do", "password", "x").getString("errmsg"));
		assertEquals("密码不能为空.", browser.json("/login/login.do", "loginname", "admin").getString("errmsg"));
		assertEquals("用户名或密码错误！",
				browser.json("/login/login.do", "loginname", "admin", "password", "wrong").getString("errmsg"));
		assertTrue(!browser.session().isLogin());
	}

	@Test
	public void withoutTheUserPluginTheLocalSettingsLogIn() throws Exception {
		Browser browser = new Browser();
		assertEquals("用户名或密码错误.", browser.json("/local/login/login.do", "loginname", "local", "password", "wrong")
				.getString("errmsg"));
		assertEquals("用户名或密码错误.", browser.json("/local/login/login.do", "loginname", "admin", "password", "123456")
				.getString("errmsg"));
		assertEquals(0, browser.json("/local/login/login.do", "loginname", "local", "password", "local-secret")
				.getIntValue("errcode"));
	}

	@Test
	public void loginServiceLogsInAUserOfUserInfo() throws Exception {
		LoginService service = new LoginService(AppServer.application());
		UserBean user = service.doLogin("admin", "123456");
		assertEquals("admin", user.getLoginname());
		try {
			service.doLogin("admin", "wrong");
			fail();
		} catch (Exception e) {
			assertEquals("用户名或密码错误！", e.getMessage());
		}
	}

	@Test
	public void aUrlThatShouldLoginSendsAnonymousRequestsToTheLoginPage() throws Exception {
		Browser admin = new Browser();
		String menuid = admin.ok("/menu/save.do", "name", "m", "url", "/menu/test-login/*", "shouldlogin", "true")
				.getJSONObject("value").getString("menuid");
		Browser browser = new Browser();
		String page = browser.get("/menu/test-login/page.do");
		assertEquals(200, browser.status);
		assertTrue(page, page.contains("login/login.do"));

		browser.login("admin", "123456");
		browser.get("/menu/test-login/page.do");
		assertEquals(404, browser.status);
		admin.ok("/menu/delete.do", "recordid", menuid);
	}
}
