// Stand-in for the top.coos framework, which is not in the repo: only the members that the plugins call.
package top.coos.app;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.h2.jdbcx.JdbcConnectionPool;

import top.coos.app.event.AppEvent;
import top.coos.app.event.AppEventListener;
import top.coos.app.plugin.Plugin;
import top.coos.service.Service;

/**
 * The loaded plugins, in the order they were loaded, their listeners, the application's cache and
 * its database.
 */
public class Application {

	private final List<Plugin> plugins = new CopyOnWriteArrayList<Plugin>();

	private final List<AppEventListener> listeners = new CopyOnWriteArrayList<AppEventListener>();

	private final Map<String, Object> cache = new HashMap<String, Object>();

	private final Service service;

	public Application(String url) {
		this.service = new Service(JdbcConnectionPool.create(url, "sa", ""));
	}

	/**
	 * The loaded plugin of that name and version, else null.
	 */
	public Plugin getPlugin(String name, String version) {
		for (Plugin plugin : plugins) {
			if (plugin.getName().equals(name) && plugin.getVersion().equals(version)) {
				return plugin;
			}
		}
		return null;
	}

	public List<Plugin> getPlugins() {
		return new ArrayList<Plugin>(plugins);
	}

	public void addPlugin(Plugin plugin) {
		plugins.add(plugin);
	}

	public void addListener(AppEventListener listener) {
		listener.setApplication(this);
		listeners.add(listener);
	}

	public Object getCache(String key) {
		synchronized (cache) {
			return cache.get(key);
		}
	}

	public void setCache(String key, Object value) {
		synchronized (cache) {
			cache.put(key, value);
		}
	}

	public Service getService() {
		return service;
	}

	/**
	 * Calls the listeners of the event in the order they were added. False when any of them
	 * returns false, and false when none listens.
	 */
	public boolean triggerEvent(AppEvent event, Object... objects) {
		boolean heard = false;
		boolean result = true;
		for (AppEventListener listener : listeners) {
			if (listener.getListenerEvent().getName().equals(event.getName())) {
				heard = true;
				result = listener.trigger(objects) && result;
			}
		}
		return heard && result;
	}
}
