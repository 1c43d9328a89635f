// Stand-in for the top.coos framework, which is not in the repo: only the members that the plugins call.
package top.coos.app.event;

public class AppEvent {

	public static final AppEvent NEW_SESSION = new AppEvent("NEW_SESSION", "新会话");

	public static final AppEvent LOGIN = new AppEvent("LOGIN", "登录");

	public static final AppEvent LOGOUT = new AppEvent("LOGOUT", "登出");

	public static final AppEvent TO_LOGIN_PAGE = new AppEvent("TO_LOGIN_PAGE", "跳转登录页面");

	public static final AppEvent URL_SHOULD_LOGIN = new AppEvent("URL_SHOULD_LOGIN", "URL是否需要登录");

	public static final AppEvent URL_SHOULD_AUTHORIZE = new AppEvent("URL_SHOULD_AUTHORIZE", "URL是否需要授权");

	public static final AppEvent URL_HAS_PERMISSION = new AppEvent("URL_HAS_PERMISSION", "URL是否有权限");

	public static final AppEvent SET_APP_CONTEXT_AFTER = new AppEvent("SET_APP_CONTEXT_AFTER", "应用上下文设置之后");

	private final String name;

	private final String text;

	public AppEvent(String name, String text) {
		this.name = name;
		this.text = text;
	}

	public String getName() {
		return name;
	}
}
