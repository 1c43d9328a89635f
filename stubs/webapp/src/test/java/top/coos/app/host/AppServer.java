package top.coos.app.host;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.MetaInfConfiguration;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import top.coos.app.Application;
import top.coos.app.session.AppSession;

/**
 * The assembled program on a loopback port, with the tests' own H2 database: all plugins at /,
 * and the LOGIN plugin alone at /local. A Browser keeps one HTTP session.
 */
public class AppServer {

	private static WebAppContext main;

	private static int port;

	public static synchronized void start() throws Exception {
		if (main != null) {
			return;
		}
		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		server.addConnector(connector);
		main = context("/", null);
		server.setHandler(new ContextHandlerCollection(main, context("/local", "LOGIN")));
		server.start();
		port = connector.getLocalPort();
	}

	private static WebAppContext context(String path, String plugins) throws IOException {
		WebAppContext context = new WebAppContext(Files.createTempDirectory("webapp").toString(), path);
		context.setConfigurations(new Configuration[] { new WebInfConfiguration(), new WebXmlConfiguration(),
				new MetaInfConfiguration(), new AnnotationConfiguration() });
		context.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern",
				".*/(coos|group|login|menu|role|user|wechat|wechat-manager)-[^/]*\\.jar$|.*/classes/?$");
		context.setParentLoaderPriority(true);
		if (plugins != null) {
			context.setInitParameter("plugins", plugins);
		}
		return context;
	}

	/** A text that no other test run uses, for names and login names. */
	public static String unique(String prefix) {
		return prefix + System.nanoTime();
	}

	/** Creates a user with the given password and returns its userid. */
	public static String user(String loginname, String password) throws IOException {
		return new Browser().ok("/user/save.do", "loginname", loginname, "username", loginname, "password",
				top.coos.util.PasswordMD5Tool.getMD5Password(password)).getJSONObject("value").getString("userid");
	}

	public static Application application() {
		return (Application) main.getServletContext().getAttribute(Application.class.getName());
	}

	public static class Browser {

		private String cookie;

		public int status;

		public String get(String path, String... params) throws IOException {
			HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
			if (cookie != null) {
				connection.setRequestProperty("Cookie", cookie);
			}
			if (params.length > 0) {
				StringBuilder body = new StringBuilder();
				for (int i = 0; i < params.length; i += 2) {
					body.append(i == 0 ? "" : "&").append(params[i]).append('=')
							.append(URLEncoder.encode(params[i + 1], "UTF-8"));
				}
				connection.setDoOutput(true);
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body.toString().getBytes("UTF-8"));
				}
			}
			status = connection.getResponseCode();
			String set = connection.getHeaderField("Set-Cookie");
			if (set != null) {
				cookie = set.split(";")[0];
			}
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					bytes.write(buffer, 0, n);
				}
			}
			return bytes.toString("UTF-8");
		}

		/** Posts the parameters, name then value, and reads the JSON answer. */
		public JSONObject json(String path, String... params) throws IOException {
			return JSON.parseObject(get(path, params));
		}

		/** Posts to a JSON service and checks that it answers errcode 0. */
		public JSONObject ok(String path, String... params) throws IOException {
			JSONObject answer = json(path, params);
			if (answer.getIntValue("errcode") != 0) {
				throw new AssertionError(path + " answered " + answer);
			}
			return answer;
		}

		public void login(String loginname, String password) throws IOException {
			ok("/login/login.do", "loginname", loginname, "password", password);
		}

		public AppSession session() {
			String id = main.getSessionHandler().getSessionIdManager().getId(cookie.substring(cookie.indexOf('=') + 1));
			return (AppSession) main.getSessionHandler().getSession(id).getAttribute(AppSession.class.getName());
		}
	}
}
