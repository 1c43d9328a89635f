/*
 * Supplies the plugin's fixed identity, a null description, no inputs and a route table that pairs
 * each path with a display label; getInputs and getUrls build new lists on every call.
 */
package top.coos.plugin.menu;

import java.util.ArrayList;
import java.util.List;

import top.coos.app.bean.InputBean;
import top.coos.app.bean.UrlBean;
import top.coos.app.plugin.Plugin;

/**
 * Registers the menu plugin under NAME and VERSION, and lists the request URLs it serves.
 */
public class MenuPlugin extends Plugin {
	public final static String NAME = "MENU";
	public final static String VERSION = "1.0";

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
		// No description is provided, so callers receive null rather than an empty string.
		return null;
	}

	@Override
	public List<InputBean> getInputs() {
		return new ArrayList<InputBean>();
	}

	@Override
	public List<UrlBean> getUrls() {
		List<UrlBean> urls = new ArrayList<UrlBean>();
		urls.add(new UrlBean("/menu/toIndex.do", "菜单管理首页"));
		urls.add(new UrlBean("/menu/queryList.do", "查询菜单"));
		urls.add(new UrlBean("/menu/queryPage.do", "分页查询菜单"));
		urls.add(new UrlBean("/menu/save.do", "保存菜单"));
		urls.add(new UrlBean("/menu/delete.do", "删除菜单"));
		urls.add(new UrlBean("/menu/queryOne.do", "获取菜单信息"));
		return urls;
	}

}
