// Stand-in for the host application of the top.coos framework, which is not in the repo.
package top.coos.app.host;

import java.io.InputStream;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;
import java.util.ServiceLoader;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.annotation.WebListener;

import top.coos.Configuration;
import top.coos.app.Application;
import top.coos.app.event.AppEvent;
import top.coos.app.event.AppEventListener;
import top.coos.app.plugin.Plugin;
import top.coos.app.plugin.RelyPlugin;

/**
 * Builds the application on start: loads the plugins that META-INF/services names, each after
 * those it relies on, registers their listeners in that order, runs the schema.sql beside each
 * plugin class, calls initializationData and fires SET_APP_CONTEXT_AFTER. The context parameter
 * "plugins", where set, names the only plugins to load.
 */
@WebListener
public class AppBoot implements ServletContextListener {

	@Override
	public void contextInitialized(ServletContextEvent event) {
		ServletContext context = event.getServletContext();
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		Application application = new Application(Configuration.loadProperties().get("db.url"));
		String only = context.getInitParameter("plugins");
		List<Plugin> waiting = new ArrayList<Plugin>();
		for (Plugin plugin : ServiceLoader.load(Plugin.class, loader)) {
			if (only == null || Arrays.asList(only.split(",")).contains(plugin.getName())) {
				waiting.add(plugin);
			}
		}
		boolean loaded = true;
		while (loaded) {
			loaded = false;
			for (Iterator<Plugin> it = waiting.iterator(); it.hasNext();) {
				Plugin plugin = it.next();
				if (ready(plugin, application, waiting)) {
					application.addPlugin(plugin);
					it.remove();
					loaded = true;
				}
			}
		}
		List<AppEventListener> listeners = new ArrayList<AppEventListener>();
		for (AppEventListener listener : ServiceLoader.load(AppEventListener.class, loader)) {
			listeners.add(listener);
		}
		try {
			for (Plugin plugin : application.getPlugins()) {
				for (AppEventListener listener : listeners) {
					if (source(listener).equals(source(plugin))) {
						application.addListener(listener);
					}
				}
				runSchema(plugin, application);
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		for (Plugin plugin : application.getPlugins()) {
			plugin.initializationData(application);
		}
		application.triggerEvent(AppEvent.SET_APP_CONTEXT_AFTER, application);
		context.setAttribute(Application.class.getName(), application);
	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
	}

	/**
	 * Whether all that the plugin relies on is loaded, leaving aside what is not required and not
	 * present at all.
	 */
	private static boolean ready(Plugin plugin, Application application, List<Plugin> waiting) {
		for (RelyPlugin rely : plugin.getRely()) {
			if (application.getPlugin(rely.getName(), rely.getVersion()) != null) {
				continue;
			}
			if (rely.isRequired()) {
				return false;
			}
			for (Plugin other : waiting) {
				if (other.getName().equals(rely.getName())) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * The jar or folder that the object's class comes from, which tells the plugin of a listener.
	 */
	private static URL source(Object object) {
		return object.getClass().getProtectionDomain().getCodeSource().getLocation();
	}

	private static void runSchema(Plugin plugin, Application application) throws SQLException {
		InputStream in = plugin.getClass().getResourceAsStream("schema.sql");
		if (in == null) {
			return;
		}
		try (Scanner scanner = new Scanner(in, "UTF-8")) {
			for (String sql : scanner.useDelimiter("\\A").next().split(";")) {
				if (sql.trim().length() > 0) {
					application.getService().executeSql(sql, null);
				}
			}
		}
	}
}
