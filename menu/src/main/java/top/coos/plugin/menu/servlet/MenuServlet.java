/*
 * Exposes menu management over HTTP under /menu/: a page view plus JSON endpoints to list, page,
 * fetch, save and delete menus. Each handler resolves the application from the request, builds a
 * MenuService for it and writes the outcome as JSON. Fetch, save and delete catch exceptions and
 * turn them into a status with error code -1 and the exception message. The list and page handlers
 * have no catch, so their exceptions leave the handler instead.
 */
package top.coos.plugin.menu.servlet;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import top.coos.app.Application;
import top.coos.app.factory.ApplicationFactory;
import top.coos.app.servlet.AppDefaultServlet;
import top.coos.bean.Status;
import top.coos.bean.result.PageResultBean;
import top.coos.plugin.menu.entity.MenuInfoBean;
import top.coos.plugin.menu.service.MenuService;
import top.coos.servlet.annotation.RequestMapping;
import top.coos.servlet.model.ModelMap;
import top.coos.util.StringUtil;

@WebServlet(urlPatterns = { "/menu/*" })
public class MenuServlet extends AppDefaultServlet {
	private static final long serialVersionUID = 1L;

	// Renders the menu page with its one script; no stylesheets are added.
	@RequestMapping("/toIndex.do")
	public void toIndex(HttpServletRequest request, HttpServletResponse response, ModelMap map) throws Exception {
		Set<String> css = new HashSet<>();
		Set<String> jss = new HashSet<>();
		jss.add("resources/app/menu/index.js");
		outPage(request, response, "plugin/menu/index.html", css, jss);
	}

	@RequestMapping("/queryList.do")
	public void queryList(HttpServletRequest request, HttpServletResponse response, ModelMap map) throws Exception {
		Status status = Status.SUCCESS();
		Application application = ApplicationFactory.get(request);
		Map<String, Object> param = new HashMap<>();
		// Filters are put in the map even when absent; MenuService ignores null or empty ones, so
		// a request without them lists every menu.
		String name = request.getParameter("name");
		param.put("name", name);
		param.put("status", request.getParameter("status"));
		List<MenuInfoBean> list = new MenuService(application).queryList(param);
		status.setValue(list);
		outJSON(response, status);
	}

	@RequestMapping("/queryPage.do")
	public void queryPage(HttpServletRequest request, HttpServletResponse response, ModelMap map) throws Exception {
		Application application = ApplicationFactory.get(request);
		Map<String, Object> param = new HashMap<>();
		String name = request.getParameter("name");
		param.put("name", name);
		param.put("status", request.getParameter("status"));
		// Defaults give page 1 of 10 rows; a non-numeric _pagesize or _pageindex makes
		// Integer.valueOf throw NumberFormatException, which propagates out of this handler.
		int _pagesize = 10;
		int _pageindex = 1;
		if (!StringUtil.isEmpty(request.getParameter("_pagesize"))) {
			_pagesize = Integer.valueOf(request.getParameter("_pagesize"));
		}
		if (!StringUtil.isEmpty(request.getParameter("_pageindex"))) {
			_pageindex = Integer.valueOf(request.getParameter("_pageindex"));
		}
		PageResultBean<MenuInfoBean> result = new MenuService(application).queryPage(param, _pagesize, _pageindex);
		outJSON(response, result);
	}

	@RequestMapping("/queryOne.do")
	public void queryOne(HttpServletRequest request, HttpServletResponse response, ModelMap map) throws Exception {
		Status status = Status.SUCCESS();
		try {
			Application application = ApplicationFactory.get(request);
			MenuService service = new MenuService(application);
			// The menu id is read from the recordid parameter and handed to MenuService.get.
			String recordid = request.getParameter("recordid");
			MenuInfoBean menu = service.get(recordid);
			status.setValue(menu);
		} catch (Exception e) {
			status.setErrcode(-1);
			status.setErrmsg(e.getMessage());
		}
		outJSON(response, status);
	}

	@RequestMapping("/save.do")
	public void save(HttpServletRequest request, HttpServletResponse response, ModelMap map, MenuInfoBean menu) throws Exception {
		Status status = Status.SUCCESS();
		try {
			Application application = ApplicationFactory.get(request);
			MenuService service = new MenuService(application);
			// A bean without menuid is inserted under a new id, otherwise updated; the returned
			// bean, including any generated id, becomes the response value.
			menu = service.save(menu);
			status.setValue(menu);
		} catch (Exception e) {
			status.setErrcode(-1);
			status.setErrmsg(e.getMessage());
		}
		outJSON(response, status);
	}

	@RequestMapping("/delete.do")
	public void delete(HttpServletRequest request, HttpServletResponse response, ModelMap map) throws Exception {
		Status status = Status.SUCCESS();
		try {
			Application application = ApplicationFactory.get(request);
			MenuService service = new MenuService(application);
			String recordid = request.getParameter("recordid");
			// Success is reported even when no row matches, since only an exception changes the
			// status.
			service.delete(recordid);
		} catch (Exception e) {
			status.setErrcode(-1);
			status.setErrmsg(e.getMessage());
		}
		outJSON(response, status);
	}

}
