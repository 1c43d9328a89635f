// Stand-in for the host application of the top.coos framework, which is not in the repo.
package top.coos.app.host;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import top.coos.app.servlet.AppDefaultServlet;
import top.coos.app.session.AppSessionHandler;
import top.coos.bean.Status;
import top.coos.servlet.annotation.RequestMapping;
import top.coos.servlet.model.ModelMap;

@WebServlet(urlPatterns = "/app/*")
public class AppServlet extends AppDefaultServlet {

	private static final long serialVersionUID = 1L;

	/**
	 * Logs the session's user out, which fires LOGOUT.
	 */
	@RequestMapping("/logout.do")
	public void logout(HttpServletRequest request, HttpServletResponse response, ModelMap map) throws Exception {
		AppSessionHandler.get(request).doLogout();
		outJSON(response, Status.SUCCESS());
	}
}
