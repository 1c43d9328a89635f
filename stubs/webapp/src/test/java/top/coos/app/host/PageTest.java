package top.coos.app.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import top.coos.app.host.AppServer.Browser;

public class PageTest {

	private final Browser browser = new Browser();

	@BeforeClass
	public static void start() throws Exception {
		AppServer.start();
	}

	/** Opens the page and checks its form and a script tag for each script, which is served too. */
	private void page(String url, String form, String... scripts) throws Exception {
		String page = browser.get(url);
		assertEquals(url, 200, browser.status);
		assertTrue(url, page.contains("<form id=\"" + form + "\""));
		assertTrue(url, page.contains("<base href=\"/\">"));
		for (String script : scripts) {
			assertTrue(url + " " + script, page.contains("<script src=\"/" + script + "\"></script>"));
			Browser files = new Browser();
			assertTrue(script, files.get("/" + script).contains("coos"));
			assertEquals(script, 200, files.status);
		}
	}

	@Test
	public void loginPage() throws Exception {
		page("/login/toLogin.do", "login-form", "resources/coos/page.js");
	}

	@Test
	public void groupPage() throws Exception {
		page("/group/toIndex.do", "group-form", "resources/app/group/index.js", "resources/app/user/index.js");
	}

	@Test
	public void menuPage() throws Exception {
		page("/menu/toIndex.do", "menu-form", "resources/app/menu/index.js");
	}

	@Test
	public void rolePage() throws Exception {
		page("/role/toIndex.do", "role-form", "resources/app/role/index.js", "resources/app/user/index.js",
				"resources/app/menu/index.js");
	}

	@Test
	public void userPages() throws Exception {
		page("/user/toIndex.do", "user-form", "resources/app/user/index.js");
		page("/user/toUpdatePassword.do", "password-form", "resources/app/user/index.js");
		page("/user/register/toRegister.do", "register-form");
		String center = browser.get("/user/toCenter.do");
		assertTrue(center.contains("user/toUpdatePassword.do") && center.contains("app/logout.do"));
	}

	@Test
	public void wechatManagerPage() throws Exception {
		page("/wechat/manager/app/toIndex.do", "app-form", "resources/app/wechat/manager/app/index.js");
	}
}
