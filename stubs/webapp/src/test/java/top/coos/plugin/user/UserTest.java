package top.coos.plugin.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

import com.alibaba.fastjson.JSONObject;

import top.coos.app.host.AppServer;
import top.coos.app.host.AppServer.Browser;
import top.coos.plugin.user.service.UserService;

public class UserTest {

	private final Browser admin = new Browser();

	@BeforeClass
	public static void start() throws Exception {
		AppServer.start();
	}

	private int onlinestatus(String userid) throws Exception {
		return admin.ok("/user/queryOne.do", "recordid", userid).getJSONObject("value").getIntValue("onlinestatus");
	}

	@Test
	public void saveInsertsThenUpdatesAndRefusesATakenLoginName() throws Exception {
		String loginname = AppServer.unique("user");
		String status = "" + (System.nanoTime() % 100000 + 1000);
		String userid = admin.ok("/user/save.do", "loginname", loginname, "username", "甲", "status", status)
				.getJSONObject("value").getString("userid");
		admin.ok("/user/save.do", "loginname", loginname + "b", "status", status);
		assertEquals("登录名称已经存在！", admin.json("/user/save.do", "loginname", loginname).getString("errmsg"));

		admin.ok("/user/save.do", "userid", userid, "loginname", loginname, "username", "乙", "status", status);
		assertEquals("乙", admin.ok("/user/queryOne.do", "recordid", userid).getJSONObject("value").getString("username"));
		assertEquals(1, admin.ok("/user/queryList.do", "loginname", loginname).getJSONArray("value").size());
		JSONObject page = admin.json("/user/queryPage.do", "status", status, "_pagesize", "1");
		assertEquals(2, page.getIntValue("totalcount"));
		assertEquals(1, page.getJSONArray("value").size());

		new Browser().login(loginname, "123456");
		admin.ok("/user/delete.do", "recordid", userid);
		assertNull(admin.ok("/user/queryOne.do", "recordid", userid).get("value"));
	}

	@Test
	public void adminIsPresetAndPasswordsAreResetAndChanged() throws Exception {
		assertEquals(1, admin.ok("/user/queryList.do", "loginname", "admin").getJSONArray("value").size());
		String loginname = AppServer.unique("pw");
		String userid = AppServer.user(loginname, "first");
		admin.ok("/user/resetPassword.do", "recordid", userid);
		Browser browser = new Browser();
		assertEquals("用户登陆信息不存在！",
				browser.json("/user/updatePassword.do", "oldpassword", "123456", "newpassword", "x").getString("errmsg"));
		browser.login(loginname, "123456");
		assertEquals("原密码不正确！",
				browser.json("/user/updatePassword.do", "oldpassword", "first", "newpassword", "x").getString("errmsg"));
		browser.ok("/user/updatePassword.do", "oldpassword", "123456", "newpassword", "second");
		admin.ok("/user/save.do", "userid", userid, "loginname", loginname, "username", "改");
		new Browser().login(loginname, "second");
	}

	@Test
	public void registerMakesAUserThatLogsIn() throws Exception {
		String loginname = AppServer.unique("reg");
		admin.ok("/user/register/register.do", "loginname", loginname, "username", "注册", "password", "mine");
		new Browser().login(loginname, "mine");
		assertEquals("登录名称已经存在！", admin.json("/user/register/register.do", "loginname", loginname, "password", "x")
				.getString("errmsg"));

		String other = AppServer.unique("reg");
		String userid = AppServer.user(other, "theirs");
		admin.ok("/user/register/register.do", "userid", userid, "loginname", other + "b", "password", "mine");
		new Browser().login(other, "theirs");
	}

	@Test
	public void onlineStatusIsSetAndCleared() throws Exception {
		String userid = AppServer.user(AppServer.unique("online"), "pw");
		UserService service = new UserService(AppServer.application());
		service.userOnline(userid);
		assertEquals(1, onlinestatus(userid));
		service.userOffline(userid);
		assertEquals(0, onlinestatus(userid));
		service.userOnline(userid);
		service.allUserOffline();
		assertEquals(0, onlinestatus(userid));
	}
}
