// Stand-in for the top.coos framework, which is not in the repo: only the members that the plugins call.
package top.coos.app.event;

import top.coos.app.Application;

public abstract class AppEventListener {

	protected Application application;

	public abstract AppEvent getListenerEvent();

	protected abstract boolean onEvent(Object... objects);

	public void setApplication(Application application) {
		this.application = application;
	}

	/**
	 * How the host hands an event to the listener.
	 */
	public boolean trigger(Object... objects) {
		return onEvent(objects);
	}
}
