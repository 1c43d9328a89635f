/*
 * Describes the group plugin to the application: its name and version, one dependency on the USER
 * plugin at version 1.0, no inputs, and the nine /group/ endpoints it exposes, each with a
 * description. getUserPlugin lets the services check at run time whether that USER plugin is
 * loaded.
 */
package top.coos.plugin.group;

import java.util.ArrayList;
import java.util.List;

import top.coos.app.Application;
import top.coos.app.bean.InputBean;
import top.coos.app.bean.UrlBean;
import top.coos.app.plugin.Plugin;
import top.coos.app.plugin.RelyPlugin;

public class GroupPlugin extends Plugin {

	public static final String NAME = "GROUP";
	public static final String VERSION = "1.0";
	
	/**
	 * Name and version of the plugin this one depends on; getRely and getUserPlugin use the same
	 * pair, so changing it changes both the declared dependency and the lookup.
	 */
	public static final String USER_NAME = "USER";
	public static final String USER_VERSION = "1.0";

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
	public List<RelyPlugin> getRely() {
		// A fresh list is built on each call, so a caller can change it without affecting later
		// calls.
		List<RelyPlugin> relys = new ArrayList<>();
		relys.add(new RelyPlugin(USER_NAME, USER_VERSION, false));
		return relys;
	}

	@Override
	public List<InputBean> getInputs() {
		return new ArrayList<>();
	}

	@Override
	public List<UrlBean> getUrls() {
		List<UrlBean> urls = new ArrayList<>();
		urls.add(new UrlBean("/group/toIndex.do", "组管理首页"));
		urls.add(new UrlBean("/group/queryList.do", "查询组"));
		urls.add(new UrlBean("/group/queryPage.do", "分页查询组"));
		urls.add(new UrlBean("/group/save.do", "保存组"));
		urls.add(new UrlBean("/group/delete.do", "删除组"));
		urls.add(new UrlBean("/group/queryOne.do", "获取组信息"));
		urls.add(new UrlBean("/group/queryUserPage.do", "分页查询组用户"));
		urls.add(new UrlBean("/group/addUser.do", "向组添加用户"));
		urls.add(new UrlBean("/group/deleteUser.do", "删除组用户"));
		return urls;
	}
	
	/**
	 * Returns null when no application is given; otherwise it returns whatever the application's
	 * lookup gives for USER 1.0, and GroupUserService adds the user join only when that is not
	 * null.
	 */
	public static Plugin getUserPlugin(Application application) {
		if (application == null) {
			return null;
		}
		return application.getPlugin(GroupPlugin.USER_NAME, GroupPlugin.USER_VERSION);
	}

}
