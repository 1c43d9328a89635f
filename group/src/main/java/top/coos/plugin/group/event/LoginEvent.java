/*
 * Listens for the LOGIN event and hands the session found among the event arguments to
 * GroupUtil.initLoginCache.
 */
package top.coos.plugin.group.event;

import top.coos.app.event.AppEvent;
import top.coos.app.event.AppEventListener;
import top.coos.app.session.AppSession;
import top.coos.plugin.group.util.GroupUtil;

public class LoginEvent extends AppEventListener {

	@Override
	public AppEvent getListenerEvent() {
		return AppEvent.LOGIN;
	}

	@Override
	protected boolean onEvent(Object... objects) {

		AppSession session=null;
		if (objects != null) {
			// If several arguments are sessions, the last one wins; with none, or null arguments,
			// null is passed on.
			for (Object object : objects) {
				if (object != null && object instanceof AppSession) {
					session = (AppSession)object;
				}
			}
		}
		
		GroupUtil.initLoginCache(session);
		return true;
	}

}
