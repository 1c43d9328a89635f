package top.coos.plugin.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import top.coos.app.host.AppServer;
import top.coos.app.host.AppServer.Browser;

public class WechatTest {

	private final Browser admin = new Browser();

	@BeforeClass
	public static void start() throws Exception {
		AppServer.start();
	}

	@Test
	public void managerSaveNeedsAnAppidThenInsertsAndUpdates() throws Exception {
		String appid = AppServer.unique("wx");
		String name = AppServer.unique("公众号");
		assertEquals("AppId不能为空！", admin.json("/wechat/manager/app/save.do", "name", name).getString("errmsg"));
		admin.ok("/wechat/manager/app/save.do", "appid", appid, "name", name, "secret", "s1");
		admin.ok("/wechat/manager/app/save.do", "appid", appid + "b", "name", name + "b");
		admin.ok("/wechat/manager/app/save.do", "appid", appid, "name", name + "a");

		JSONObject one = admin.ok("/wechat/manager/app/queryOne.do", "recordid", appid).getJSONObject("value");
		assertEquals(name + "a", one.getString("name"));
		assertEquals("s1", one.getString("secret"));
		assertEquals(1, admin.ok("/wechat/manager/app/queryList.do", "name", name + "a").getJSONArray("value").size());
		JSONObject page = admin.json("/wechat/manager/app/queryPage.do", "name", name + "b", "_pagesize", "1");
		assertEquals(1, page.getIntValue("totalcount"));
		assertEquals(appid + "b", page.getJSONArray("value").getJSONObject(0).getString("appid"));

		admin.ok("/wechat/manager/app/delete.do", "recordid", appid);
		assertNull(admin.ok("/wechat/manager/app/queryOne.do", "recordid", appid).get("value"));
	}

	@Test
	public void apiListsTheAccountOfAnAppidWithItsSecretHidden() throws Exception {
		String appid = AppServer.unique("wx");
		admin.ok("/wechat/manager/app/save.do", "appid", appid, "secret", "hidden", "accesstoken", "token",
				"jsapiticket", "ticket");
		JSONArray tokens = admin.ok("/wechat/api/getAccessToken.do", "appid", appid).getJSONArray("value");
		assertEquals(1, tokens.size());
		assertEquals("token", tokens.getJSONObject(0).getString("accesstoken"));
		assertNull(tokens.getJSONObject(0).get("secret"));
		JSONArray tickets = admin.ok("/wechat/api/getJsApiTicket.do", "appid", appid).getJSONArray("value");
		assertEquals("ticket", tickets.getJSONObject(0).getString("jsapiticket"));
		assertNull(tickets.getJSONObject(0).get("secret"));
	}
}
