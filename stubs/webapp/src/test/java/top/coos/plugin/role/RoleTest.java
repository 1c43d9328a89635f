package top.coos.plugin.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.alibaba.fastjson.JSONObject;

import top.coos.app.host.AppServer;
import top.coos.app.host.AppServer.Browser;
import top.coos.app.session.AppSession;
import top.coos.plugin.menu.entity.MenuInfoBean;
import top.coos.plugin.menu.util.MenuUtil;
import top.coos.plugin.role.util.RoleUtil;

public class RoleTest {

	private final Browser admin = new Browser();

	@BeforeClass
	public static void start() throws Exception {
		AppServer.start();
	}

	private String role(String... params) throws Exception {
		return admin.ok("/role/save.do", params).getJSONObject("value").getString("roleid");
	}

	private String menu(String url) throws Exception {
		return admin.ok("/menu/save.do", "name", "m", "url", url, "shouldlogin", "true").getJSONObject("value")
				.getString("menuid");
	}

	@Test
	public void saveInsertsThenUpdatesAndQueriesFilterAndPage() throws Exception {
		String name = AppServer.unique("角色");
		String status = "" + (System.nanoTime() % 100000 + 1000);
		String first = role("name", name, "status", status, "sequence", "1");
		String second = role("name", name + "b", "status", status, "sequence", "2");

		admin.ok("/role/save.do", "roleid", first, "name", name + "a", "status", status, "sequence", "1");
		assertEquals(name + "a", admin.ok("/role/queryOne.do", "recordid", first).getJSONObject("value").getString("name"));
		assertEquals(1, admin.ok("/role/queryList.do", "name", name + "a").getJSONArray("value").size());

		JSONObject page = admin.json("/role/queryPage.do", "status", status, "_pagesize", "1", "_pageindex", "2");
		assertEquals(2, page.getIntValue("totalcount"));
		assertEquals(second, page.getJSONArray("value").getJSONObject(0).getString("roleid"));

		admin.ok("/role/delete.do", "recordid", first);
		assertNull(admin.ok("/role/queryOne.do", "recordid", first).get("value"));
		admin.ok("/role/delete.do", "recordid", second);
	}

	@Test
	public void usersAndMenusAreAddedRemovedAndGoWithTheirRole() throws Exception {
		String loginname = AppServer.unique("roled");
		String userid = AppServer.user(loginname, "pw");
		String menuid = menu("/role-test/a.do");
		String roleid = role("name", AppServer.unique("r"));

		admin.ok("/role/addUser.do", "roleid", roleid, "userid", userid);
		JSONObject users = admin.json("/role/queryUserPage.do", "roleid", roleid);
		assertEquals(1, users.getIntValue("totalcount"));
		assertEquals(loginname, users.getJSONArray("value").getJSONObject(0).getString("loginname"));
		assertEquals(0, admin.json("/role/queryUserPage.do", "roleid", roleid, "username", "other").getIntValue("totalcount"));
		admin.ok("/role/deleteUser.do", "roleid", roleid, "userid", userid);
		assertEquals(0, admin.json("/role/queryUserPage.do", "roleid", roleid).getIntValue("totalcount"));

		admin.ok("/role/addMenu.do", "roleid", roleid, "menuid", menuid);
		assertEquals(menuid, admin.ok("/role/queryMenuList.do", "roleid", roleid).getJSONArray("value").getJSONObject(0)
				.getString("menuid"));
		admin.ok("/role/deleteMenu.do", "roleid", roleid, "menuid", menuid);
		assertEquals(0, admin.ok("/role/queryMenuList.do", "roleid", roleid).getJSONArray("value").size());

		admin.ok("/role/addUser.do", "roleid", roleid, "userid", userid);
		admin.ok("/role/addMenu.do", "roleid", roleid, "menuid", menuid);
		admin.ok("/role/delete.do", "recordid", roleid);
		assertEquals(0, admin.json("/role/queryUserPage.do", "roleid", roleid).getIntValue("totalcount"));
		assertEquals(0, admin.ok("/role/queryMenuList.do", "roleid", roleid).getJSONArray("value").size());
		admin.ok("/menu/delete.do", "recordid", menuid);
	}

	@Test
	public void sessionRolesAndMenusFollowNewSessionLoginAndLogout() throws Exception {
		String flag = AppServer.unique("R");
		String loginname = AppServer.unique("roleuser");
		String userid = AppServer.user(loginname, "pw");
		String menuid = menu("/role-test/b.do");
		String defaults = role("name", "d", "fordefault", "true", "cachename", flag + "D");
		String roleid = role("name", "r", "cachename", flag);
		admin.ok("/role/addUser.do", "roleid", roleid, "userid", userid);
		admin.ok("/role/addMenu.do", "roleid", roleid, "menuid", menuid);

		Browser browser = new Browser();
		browser.get("/role/queryList.do");
		AppSession session = browser.session();
		assertEquals(1, session.get(flag + "D"));
		assertEquals(0, session.get(flag));
		assertTrue(!hasMenu(session, menuid));

		browser.login(loginname, "pw");
		assertEquals(1, session.get(flag));
		assertEquals(1, session.get(flag + "D"));
		assertTrue(hasMenu(session, menuid));
		RoleUtil.initCache(session);
		assertEquals(1, session.get(flag));

		browser.ok("/app/logout.do");
		assertEquals(0, session.get(flag));
		assertEquals(1, session.get(flag + "D"));
		assertTrue(!hasMenu(session, menuid));
		admin.ok("/role/delete.do", "recordid", defaults);
		admin.ok("/role/delete.do", "recordid", roleid);
		admin.ok("/menu/delete.do", "recordid", menuid);
	}

	private static boolean hasMenu(AppSession session, String menuid) {
		for (MenuInfoBean menu : MenuUtil.getSessionMenus(session)) {
			if (menu.getMenuid().equals(menuid)) {
				return true;
			}
		}
		return false;
	}
}
