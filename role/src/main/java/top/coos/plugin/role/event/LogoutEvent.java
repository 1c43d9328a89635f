/*
 * Handles the LOGOUT event by finding the AppSession among the event arguments and passing it to
 * RoleUtil.initLogoutCache. It always reports the event as handled.
 */
package top.coos.plugin.role.event;

import top.coos.app.event.AppEvent;
import top.coos.app.event.AppEventListener;
import top.coos.app.session.AppSession;
import top.coos.plugin.role.util.RoleUtil;

/**
 * 登出事件类
 *
 */
public class LogoutEvent extends AppEventListener {

    @Override
    public AppEvent getListenerEvent() {
        return AppEvent.LOGOUT;
    }

    @Override
    protected boolean onEvent(Object... objects) {
        AppSession session = null;
        // The last AppSession argument is used; with none, or a null argument array, RoleUtil
        // receives null.
        if (objects != null) {
            for (Object object : objects) {
                if (object != null && object instanceof AppSession) {
                    session = (AppSession) object;
                }
            }
        }
        RoleUtil.initLogoutCache(session);
        return true;
    }
}
