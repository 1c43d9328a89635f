package top.coos.plugin.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

import com.alibaba.fastjson.JSONObject;

import top.coos.app.host.AppServer;
import top.coos.app.host.AppServer.Browser;

public class MenuTest {

	private final Browser admin = new Browser();

	@BeforeClass
	public static void start() throws Exception {
		AppServer.start();
	}

	private String menu(String... params) throws Exception {
		return admin.ok("/menu/save.do", params).getJSONObject("value").getString("menuid");
	}

	private String role(String... params) throws Exception {
		return admin.ok("/role/save.do", params).getJSONObject("value").getString("roleid");
	}

	@Test
	public void saveInsertsThenUpdatesAndQueriesFilterAndPage() throws Exception {
		String name = AppServer.unique("菜单");
		String status = "" + (System.nanoTime() % 100000 + 1000);
		String first = menu("name", name, "url", "/a.do", "status", status, "sequence", "1", "fornav", "true");
		String second = menu("name", name + "b", "status", status, "sequence", "2");

		admin.ok("/menu/save.do", "menuid", first, "name", name + "a", "status", status, "sequence", "1");
		JSONObject one = admin.ok("/menu/queryOne.do", "recordid", first).getJSONObject("value");
		assertEquals(name + "a", one.getString("name"));
		assertEquals("/a.do", one.getString("url"));
		assertEquals(1, admin.ok("/menu/queryList.do", "name", name + "a").getJSONArray("value").size());

		JSONObject page = admin.json("/menu/queryPage.do", "status", status, "_pagesize", "1", "_pageindex", "2");
		assertEquals(2, page.getIntValue("totalcount"));
		assertEquals(second, page.getJSONArray("value").getJSONObject(0).getString("menuid"));

		admin.ok("/menu/delete.do", "recordid", first);
		assertNull(admin.ok("/menu/queryOne.do", "recordid", first).get("value"));
		admin.ok("/menu/delete.do", "recordid", second);
	}

	@Test
	public void aUrlThatShouldAuthorizeNeedsARoleThatGrantsItsMenu() throws Exception {
		String menuid = menu("name", "m", "url", "/menu/test-auth.do", "shouldlogin", "true", "shouldauthorize", "true");
		String loginname = AppServer.unique("auth");
		String userid = AppServer.user(loginname, "pw");
		Browser browser = new Browser();
		browser.login(loginname, "pw");
		browser.get("/menu/test-auth.do");
		assertEquals(403, browser.status);

		String other = role("name", "other");
		admin.ok("/role/addUser.do", "roleid", other, "userid", userid);
		browser.login(loginname, "pw");
		browser.get("/menu/test-auth.do");
		assertEquals(403, browser.status);

		String granted = role("name", "granted");
		admin.ok("/role/addMenu.do", "roleid", granted, "menuid", menuid);
		admin.ok("/role/addUser.do", "roleid", granted, "userid", userid);
		browser.login(loginname, "pw");
		browser.get("/menu/test-auth.do");
		assertEquals(404, browser.status);

		String superuser = AppServer.unique("super");
		String superid = AppServer.user(superuser, "pw");
		admin.ok("/role/addUser.do", "roleid", role("name", "super", "forsuper", "true"), "userid", superid);
		Browser superBrowser = new Browser();
		superBrowser.login(superuser, "pw");
		superBrowser.get("/menu/test-auth.do");
		assertEquals(404, superBrowser.status);

		admin.ok("/menu/delete.do", "recordid", menuid);
	}
}
