package top.coos.plugin.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

import com.alibaba.fastjson.JSONObject;

import top.coos.app.host.AppServer;
import top.coos.app.host.AppServer.Browser;
import top.coos.app.session.AppSession;
import top.coos.plugin.group.util.GroupUtil;

public class GroupTest {

	private final Browser admin = new Browser();

	@BeforeClass
	public static void start() throws Exception {
		AppServer.start();
	}

	private String group(String name, String status, String sequence, String fordefault, String cachename)
			throws Exception {
		return admin.ok("/group/save.do", "name", name, "status", status, "sequence", sequence, "fordefault",
				fordefault, "cachename", cachename).getJSONObject("value").getString("groupid");
	}

	@Test
	public void saveInsertsThenUpdatesAndQueriesFilterAndPage() throws Exception {
		String name = AppServer.unique("组");
		String status = "" + (System.nanoTime() % 100000 + 1000);
		String second = group(name + "b", status, "2", "false", "");
		String first = group(name, status, "1", "false", "");

		admin.ok("/group/save.do", "groupid", first, "name", name + "a", "status", status, "sequence", "1");
		assertEquals(name + "a", admin.ok("/group/queryOne.do", "recordid", first).getJSONObject("value").getString("name"));
		assertEquals(1, admin.ok("/group/queryList.do", "name", name + "a").getJSONArray("value").size());

		JSONObject page = admin.json("/group/queryPage.do", "status", status, "_pagesize", "1", "_pageindex", "2");
		assertEquals(2, page.getIntValue("totalcount"));
		assertEquals(second, page.getJSONArray("value").getJSONObject(0).getString("groupid"));
		assertEquals(first, admin.json("/group/queryPage.do", "status", status, "_pagesize", "1")
				.getJSONArray("value").getJSONObject(0).getString("groupid"));
		assertEquals(0, admin.json("/group/queryPage.do", "status", status, "name", "none").getIntValue("totalcount"));

		admin.ok("/group/delete.do", "recordid", first);
		assertNull(admin.ok("/group/queryOne.do", "recordid", first).get("value"));
	}

	@Test
	public void membersJoinTheirUsersAndGoWithTheirGroup() throws Exception {
		String loginname = AppServer.unique("member");
		String userid = AppServer.user(loginname, "pw");
		String groupid = group(AppServer.unique("g"), "1", "1", "false", "");

		admin.ok("/group/addUser.do", "groupid", groupid, "userid", userid);
		JSONObject page = admin.json("/group/queryUserPage.do", "groupid", groupid);
		assertEquals(1, page.getIntValue("totalcount"));
		assertEquals(loginname, page.getJSONArray("value").getJSONObject(0).getString("loginname"));
		assertEquals(0, admin.json("/group/queryUserPage.do", "groupid", groupid, "loginname", "other")
				.getIntValue("totalcount"));

		admin.ok("/group/deleteUser.do", "groupid", groupid, "userid", userid);
		assertEquals(0, admin.json("/group/queryUserPage.do", "groupid", groupid).getIntValue("totalcount"));

		admin.ok("/group/addUser.do", "groupid", groupid, "userid", userid);
		admin.ok("/group/delete.do", "recordid", groupid);
		assertEquals(0, admin.json("/group/queryUserPage.do", "groupid", groupid).getIntValue("totalcount"));
	}

	@Test
	public void sessionFlagsFollowNewSessionLoginAndLogout() throws Exception {
		String flag = AppServer.unique("G");
		String loginname = AppServer.unique("grouped");
		String userid = AppServer.user(loginname, "pw");
		String defaults = group(AppServer.unique("d"), "1", "1", "true", flag + "D");
		String groupid = group(AppServer.unique("g"), "1", "1", "false", flag);
		admin.ok("/group/addUser.do", "groupid", groupid, "userid", userid);

		Browser browser = new Browser();
		browser.get("/group/queryList.do");
		AppSession session = browser.session();
		assertEquals(1, session.get(flag + "D"));
		assertEquals(0, session.get(flag));

		browser.login(loginname, "pw");
		assertEquals(1, session.get(flag));
		assertEquals(1, session.get(flag + "D"));
		GroupUtil.initCache(session);
		assertEquals(1, session.get(flag));

		browser.ok("/app/logout.do");
		assertEquals(0, session.get(flag));
		assertEquals(1, session.get(flag + "D"));
		admin.ok("/group/delete.do", "recordid", defaults);
		admin.ok("/group/delete.do", "recordid", groupid);
	}
}
