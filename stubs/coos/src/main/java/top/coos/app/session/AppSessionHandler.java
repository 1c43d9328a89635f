// Stand-in for the top.coos framework, which is not in the repo: only the members that the plugins call.
package top.coos.app.session;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import top.coos.app.event.AppEvent;
import top.coos.app.factory.ApplicationFactory;

public class AppSessionHandler {

	private static final String KEY = AppSession.class.getName();

	/**
	 * The request's AppSession. The first call of an HTTP session creates it and fires NEW_SESSION
	 * with it.
	 */
	public static AppSession get(HttpServletRequest request) {
		HttpSession httpSession = request.getSession();
		synchronized (httpSession) {
			AppSession session = (AppSession) httpSession.getAttribute(KEY);
			if (session == null) {
				session = new AppSession(ApplicationFactory.get(request));
				httpSession.setAttribute(KEY, session);
				session.getApplication().triggerEvent(AppEvent.NEW_SESSION, session);
			}
			return session;
		}
	}
}
