// Stand-in for the top.coos framework, which is not in the repo: only the members that the plugins call.
package top.coos.app.servlet;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import top.coos.servlet.annotation.RequestMapping;
import top.coos.servlet.model.ModelMap;

/**
 * Hands each request to the method whose @RequestMapping is the request's path inside the
 * servlet's mapping: (request, response, ModelMap), and where the method takes a fourth
 * parameter, that bean filled from the request's parameters.
 */
public abstract class AppDefaultServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		request.setCharacterEncoding("UTF-8");
		for (Method method : getClass().getMethods()) {
			RequestMapping mapping = method.getAnnotation(RequestMapping.class);
			if (mapping == null || !mapping.value().equals(request.getPathInfo())) {
				continue;
			}
			Object[] args = new Object[method.getParameterTypes().length];
			args[0] = request;
			args[1] = response;
			args[2] = new ModelMap();
			if (args.length > 3) {
				JSONObject data = new JSONObject();
				for (Map.Entry<String, String[]> parameter : request.getParameterMap().entrySet()) {
					data.put(parameter.getKey(), parameter.getValue()[0]);
				}
				args[3] = data.toJavaObject(method.getParameterTypes()[3]);
			}
			try {
				method.invoke(this, args);
			} catch (InvocationTargetException e) {
				throw new ServletException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new ServletException(e);
			}
			return;
		}
		response.sendError(HttpServletResponse.SC_NOT_FOUND);
	}

	public void outJSON(HttpServletResponse response, Object value) {
		response.setContentType("application/json;charset=UTF-8");
		try {
			response.getWriter().write(JSON.toJSONString(value));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void outPage(HttpServletRequest request, HttpServletResponse response, String page) throws IOException {
		outPage(request, response, page, null, null);
	}

	/**
	 * Writes the page, a template on the classpath, with the framework's page.js, a link tag for
	 * each stylesheet and a script tag for each script added to its head. Its base is the application's root, so that its
	 * links and calls hold when it comes by a forward.
	 */
	public void outPage(HttpServletRequest request, HttpServletResponse response, String page, Set<String> css,
			Set<String> jss) throws IOException {
		InputStream in = getClass().getClassLoader().getResourceAsStream(page);
		if (in == null) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND, page);
			return;
		}
		String html;
		try (Scanner scanner = new Scanner(in, "UTF-8")) {
			html = scanner.useDelimiter("\\A").next();
		}
		String root = request.getContextPath() + "/";
		StringBuilder tags = new StringBuilder("<base href=\"" + root + "\">\n");
		tags.append("<script src=\"").append(root).append("resources/coos/page.js\"></script>\n");
		if (css != null) {
			for (String href : css) {
				tags.append("<link rel=\"stylesheet\" href=\"").append(root).append(href).append("\">\n");
			}
		}
		if (jss != null) {
			for (String src : jss) {
				tags.append("<script src=\"").append(root).append(src).append("\"></script>\n");
			}
		}
		response.setContentType("text/html;charset=UTF-8");
		response.getWriter().write(html.replace("</head>", tags + "</head>"));
	}
}
