/*
 * Reacts to the LOGOUT event by passing the session among its arguments to
 * GroupUtil.initLogoutCache.
 */
package top.coos.plugin.group.event;

import top.coos.app.event.AppEvent;
import top.coos.app.event.AppEventListener;
import top.coos.app.session.AppSession;
import top.coos.plugin.group.util.GroupUtil;

public class LogoutEvent extends AppEventListener {

	@Override
	public AppEvent getListenerEvent() {
		return AppEvent.LOGOUT;
	}

	@Override
	protected boolean onEvent(Object... objects) {
		
		AppSession session=null;
		if (objects != null) {
			// The last AppSession in the arguments is kept; when none is present the cache call
			// receives null.
			for (Object object : objects) {
				if (object != null && object instanceof AppSession) {
					session = (AppSession)object;
				}
			}
		}
		
		GroupUtil.initLogoutCache(session);
		return true;
	}

}
