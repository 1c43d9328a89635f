/*
 * Listens for the TO_LOGIN_PAGE event and forwards the request to the login page unless the
 * request already targets a login path. The request and response are picked out of the event
 * arguments by type, in any order, and null arguments are skipped.
 */
package top.coos.plugin.login.event;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import top.coos.app.event.AppEvent;
import top.coos.app.event.AppEventListener;
import top.coos.util.RequestUtil;

/**
 * 跳转到登录页面
 */
public class ToLoginPageEvent extends AppEventListener {

	public AppEvent getListenerEvent() {
		return AppEvent.TO_LOGIN_PAGE;
	}

	/**
	 * 
	 * @param objects 请求对象
	 */
	protected boolean onEvent(Object... objects) {
		// 获取请求对象
		HttpServletRequest request = null;
		HttpServletResponse response = null;
		if (objects != null) {
			for (Object object : objects) {
				if (object != null) {
					if (object instanceof HttpServletRequest) {
						request = (HttpServletRequest) object;
						continue;
					}
					if (object instanceof HttpServletResponse) {
						response = (HttpServletResponse) object;
						continue;
					}
				}
			}
		}
		if (request != null) {
			String path = RequestUtil.getServletpath(request);
			// Requests already under /login/ or /app/login/ return true without forwarding, so the
			// login page and login action stay reachable.
			if (path.startsWith("/login/") || path.startsWith("/app/login/")) {
				return true;
			}
		}
		// 跳转登录页面
		if (response != null) {
			try {
				request.getRequestDispatcher("/login/toLogin.do").forward(request, response);
				// false is returned only after a successful forward; a failed forward or a missing
				// response returns true.
				return false;
			} catch (Exception e) {
				e.printStackTrace();
				return true;
			}
		}
		return true;
	}

}
