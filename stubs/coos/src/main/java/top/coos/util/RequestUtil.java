// Stand-in for the top.coos framework, which is not in the repo: only the members that the plugins call.
package top.coos.util;

import javax.servlet.http.HttpServletRequest;

public class RequestUtil {

	/**
	 * The request's path inside the application, such as /group/save.do.
	 */
	public static String getServletpath(HttpServletRequest request) {
		String pathInfo = request.getPathInfo();
		return request.getServletPath() + (pathInfo == null ? "" : pathInfo);
	}
}
