/*
 * Registers the WECHAT plugin with the application. It reports a fixed name and version, no
 * description, no input fields and no data setup, and it lists the two API paths served under
 * /wechat/api/ with their display labels.
 */
package top.coos.plugin.wechat;

import java.util.ArrayList;
import java.util.List;

import top.coos.app.Application;
import top.coos.app.bean.InputBean;
import top.coos.app.bean.UrlBean;
import top.coos.app.plugin.Plugin;

public class WechatPlugin extends Plugin {

	public static final String NAME = "WECHAT";

	public static final String VERSION = "1.0";

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public String getVersion() {
		return VERSION;
	}

	@Override
	public String getDescription() {
		return null;
	}

	@Override
	public void initializationData(Application application) {

	}

	@Override
	public List<InputBean> getInputs() {
		return new ArrayList<InputBean>();
	}

	@Override
	public List<UrlBean> getUrls() {
		// Each UrlBean pairs a path that WechatApiServlet maps with the label shown for it.
		List<UrlBean> urls = new ArrayList<UrlBean>();
		urls.add(new UrlBean("/wechat/api/getAccessToken.do", "获取AccessToken"));
		urls.add(new UrlBean("/wechat/api/getJsApiTicket.do", "获取JsApiTicket"));
		return urls;
	}
}
