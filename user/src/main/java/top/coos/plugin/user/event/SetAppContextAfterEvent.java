/*
 * Reacts to the SET_APP_CONTEXT_AFTER event by building a UserService on the inherited application
 * and running presetAdmin.
 */
package top.coos.plugin.user.event;

import top.coos.app.event.AppEvent;
import top.coos.app.event.AppEventListener;
import top.coos.plugin.user.service.UserService;

public class SetAppContextAfterEvent extends AppEventListener {

    @Override
    public AppEvent getListenerEvent() {
        return AppEvent.SET_APP_CONTEXT_AFTER;
    }

    @Override
    protected boolean onEvent(Object... objects) {
        // Any exception is only printed, so onEvent returns true even when presetAdmin fails.
        try {
            UserService userService = new UserService(application);
            userService.presetAdmin();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
