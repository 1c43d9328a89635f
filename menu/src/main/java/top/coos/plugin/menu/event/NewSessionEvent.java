/*
 * Listens for new-session events and seeds the menu cache through MenuUtil for the session found
 * among the event arguments, always reporting the event as handled.
 */
package top.coos.plugin.menu.event;

import top.coos.app.event.AppEvent;
import top.coos.app.event.AppEventListener;
import top.coos.app.session.AppSession;
import top.coos.plugin.menu.util.MenuUtil;

public class NewSessionEvent extends AppEventListener {
	@Override
	public AppEvent getListenerEvent() {
		return AppEvent.NEW_SESSION;
	}

	@Override
	protected boolean onEvent(Object... objects) {
		AppSession session = null;
		if (objects != null) {
			// When several arguments are sessions the last one wins; with none, initCache receives
			// null.
			for (Object object : objects) {
				if (object != null && object instanceof AppSession) {
					session = (AppSession) object;
				}
			}
		}
		MenuUtil.initCache(session);
		return true;
	}
}
