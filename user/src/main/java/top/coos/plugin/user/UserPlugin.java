/*
 * Registers the user plugin with the application: it reports the name USER and version 1.0, seeds
 * the administrator account when data is initialized, contributes no input definitions, and
 * publishes the user-management URLs with their display labels.
 */
package top.coos.plugin.user;

import java.util.ArrayList;
import java.util.List;

import top.coos.app.Application;
import top.coos.app.bean.InputBean;
import top.coos.app.bean.UrlBean;
import top.coos.app.plugin.Plugin;
import top.coos.plugin.user.service.UserService;

public class UserPlugin extends Plugin {

	public final static String NAME = "USER";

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
		return null;
	}

	@Override
	public void initializationData(Application application) {
		// A fresh service is built for each call, and presetAdmin inserts only when no row with
		// the admin login name exists, so running initialization again does not add a second
		// admin.
		UserService userService = new UserService(application);
		userService.presetAdmin();
	}

	@Override
	public List<InputBean> getInputs() {
		return new ArrayList<>();
	}

	@Override
	public List<UrlBean> getUrls() {
		// Twelve entries cover the management pages, queries, save and delete, password changes
		// and self-registration.
		List<UrlBean> urls = new ArrayList<>();
		urls.add(new UrlBean("/user/toIndex.do", "用户管理首页"));
		urls.add(new UrlBean("/user/toCenter.do", "个人中心"));
		urls.add(new UrlBean("/user/toUpdatePassword.do", "修改密码页面"));
		urls.add(new UrlBean("/user/queryList.do", "查询用户"));
		urls.add(new UrlBean("/user/queryPage.do", "分页查询用户"));
		urls.add(new UrlBean("/user/save.do", "保存用户"));
		urls.add(new UrlBean("/user/delete.do", "删除用户"));
		urls.add(new UrlBean("/user/queryOne.do", "获取用户信息"));
		urls.add(new UrlBean("/user/resetPassword.do", "重置密码"));
		urls.add(new UrlBean("/user/updatePassword.do", "修改密码"));
		urls.add(new UrlBean("/user/register/toRegister.do", "用户注册页面"));
		urls.add(new UrlBean("/user/register/register.do", "用户注册"));
		return urls;
	}
}
