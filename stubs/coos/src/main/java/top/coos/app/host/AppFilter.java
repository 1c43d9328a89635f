// Stand-in for the host application of the top.coos framework, which is not in the repo.
package top.coos.app.host;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.annotation.WebFilter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import top.coos.app.Application;
import top.coos.app.event.AppEvent;
import top.coos.app.factory.ApplicationFactory;
import top.coos.app.session.AppSessionHandler;

/**
 * Checks each request: a URL that should be logged in sends an anonymous request to the login
 * page, and a URL that should be authorized is refused without the permission.
 */
@WebFilter("/*")
public class AppFilter implements Filter {

	@Override
	public void init(FilterConfig config) {
	}

	@Override
	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain)
			throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) res;
		Application application = ApplicationFactory.get(request);
		if (application.triggerEvent(AppEvent.URL_SHOULD_LOGIN, request)
				&& !AppSessionHandler.get(request).isLogin()
				&& !application.triggerEvent(AppEvent.TO_LOGIN_PAGE, request, response)) {
			if (!response.isCommitted()) {
				response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
			}
			return;
		}
		if (application.triggerEvent(AppEvent.URL_SHOULD_AUTHORIZE, request)
				&& !application.triggerEvent(AppEvent.URL_HAS_PERMISSION, request)) {
			response.sendError(HttpServletResponse.SC_FORBIDDEN);
			return;
		}
		chain.doFilter(req, res);
	}

	@Override
	public void destroy() {
	}
}
