/*
 * Answers the permission-check event by finding the servlet request among the event arguments and
 * returning MenuUtil's verdict for it.
 */
package top.coos.plugin.menu.event;

import javax.servlet.http.HttpServletRequest;

import top.coos.app.event.AppEvent;
import top.coos.app.event.AppEventListener;
import top.coos.plugin.menu.util.MenuUtil;

public class UrlHasPermissionEvent extends AppEventListener {
	@Override
	public AppEvent getListenerEvent() {
		return AppEvent.URL_HAS_PERMISSION;
	}

	@Override
	protected boolean onEvent(Object... objects) {
		HttpServletRequest request = null;
		if (objects != null) {
			// The last request argument found is used; if none is passed, hasPermission is called
			// with null.
			for (Object object : objects) {
				if (object != null && object instanceof HttpServletRequest) {
					request = (HttpServletRequest) object;
				}
			}
		}
		return MenuUtil.hasPermission(request);
	}
}
