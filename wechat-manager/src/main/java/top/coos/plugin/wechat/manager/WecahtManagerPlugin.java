/*
 * Tells the host application what this plugin is: its name and version, that it relies on the
 * WeChat plugin, and six request paths with display labels. It asks for no inputs and does nothing
 * when its data is initialised.
 */
package top.coos.plugin.wechat.manager;

import java.util.ArrayList;
import java.util.List;

import top.coos.app.Application;
import top.coos.app.bean.InputBean;
import top.coos.app.bean.UrlBean;
import top.coos.app.plugin.Plugin;
import top.coos.app.plugin.RelyPlugin;
import top.coos.plugin.wechat.WechatPlugin;

/**
 * Plugin that registers the public-account management pages and endpoints under the
 * "WECHAT-MANAGER" name.
 */
public class WecahtManagerPlugin extends Plugin {

	public static final String NAME = "WECHAT-MANAGER";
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
		// No description is supplied, so callers receive null.
		return null;
	}

	@Override
	public void initializationData(Application application) {
		
	}

	@Override
	public List<InputBean> getInputs() {
		// A new empty list is returned on each call, so no input fields are requested.
		return new ArrayList<InputBean>();
	}

	@Override
	public List<RelyPlugin> getRely() {
		List<RelyPlugin> relys = new ArrayList<RelyPlugin>();
		// Declares a dependency on the "WECHAT" plugin at version 1.0.
		relys.add(new RelyPlugin(WechatPlugin.NAME, WechatPlugin.VERSION,true));
		return relys;
	}

	@Override
	public List<UrlBean> getUrls() {
		// Each path here matches a RequestMapping in WechatAppInfoServlet once the servlet's
		// /wechat/manager/app prefix is added. A path added here without a matching handler has
		// nothing to serve it.
		List<UrlBean> urls = new ArrayList<UrlBean>();

		urls.add(new UrlBean("/wechat/manager/app/toIndex.do", "公众号管理首页"));

		urls.add(new UrlBean("/wechat/manager/app/queryList.do", "查询公众号"));
		urls.add(new UrlBean("/wechat/manager/app/queryPage.do", "分页查询公众号"));

		urls.add(new UrlBean("/wechat/manager/app/save.do", "保存公众号"));
		urls.add(new UrlBean("/wechat/manager/app/delete.do", "删除公众号"));
		urls.add(new UrlBean("/wechat/manager/app/queryOne.do", "获取公众号信息"));

		return urls;
	}
}
