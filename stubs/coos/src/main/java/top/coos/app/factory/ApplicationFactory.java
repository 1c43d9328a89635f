// Stand-in for the top.coos framework, which is not in the repo: only the members that the plugins call.
package top.coos.app.factory;

import javax.servlet.http.HttpServletRequest;

import top.coos.app.Application;

public class ApplicationFactory {

	public static Application get(HttpServletRequest request) {
		return (Application) request.getServletContext().getAttribute(Application.class.getName());
	}
}
