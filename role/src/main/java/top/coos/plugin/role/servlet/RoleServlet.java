package top.coos.plugin.role.servlet;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import top.coos.app.Application;
import top.coos.app.bean.MenuBean;
import top.coos.app.bean.UserBean;
import top.coos.app.factory.ApplicationFactory;
import top.coos.app.servlet.AppDefaultServlet;
import top.coos.bean.Status;
import top.coos.bean.result.PageResultBean;
import top.coos.plugin.role.RolePlugin;
import top.coos.plugin.role.entity.RoleInfoBean;
import top.coos.plugin.role.entity.RoleMenuBean;
import top.coos.plugin.role.entity.RoleUserBean;
import top.coos.plugin.role.service.RoleMenuService;
import top.coos.plugin.role.service.RoleService;
import top.coos.plugin.role.service.RoleUserService;
import top.coos.servlet.annotation.RequestMapping;
import top.coos.servlet.model.ModelMap;
import top.coos.util.StringUtil;

@WebServlet(urlPatterns = "/role/*")
public class RoleServlet extends AppDefaultServlet {

	private static final long serialVersionUID = 1L;

	/**
	 * The role script is always loaded, while the user and menu scripts are loaded only when those
	 * plugins are present. The css set stays empty.
	 */
	@RequestMapping(value = "/toIndex.do")
	public void toIndex(HttpServletRequest request, HttpServletResponse response, ModelMap map) throws Exception {

		Application application = ApplicationFactory.get(request);

		Set<String> css = new HashSet<String>();
		Set<String> jss = new HashSet<String>();

		jss.add("resources/app/role/index.js");

		if (RolePlugin.getUserPlugin(application) != null) {
			jss.add("resources/app/user/index.js");
		}

		if (RolePlugin.getMenuPlugin(application) != null) {
			jss.add("resources/app/menu/index.js");
		}

		outPage(request, response, "plugin/role/index.html", css, jss);

	}

	/**
	 * name and status are stored even when the request lacks them, so the map can hold null
	 * values. RoleService receives the map as it is.
	 */
	@RequestMapping(value = "/queryList.do")
	public void queryList(HttpServletRequest request, HttpServletResponse response, ModelMap map) throws Exception {

		Status status = Status.SUCCESS();

		Application application = ApplicationFactory.get(request);

		Map<String, Object> param = new HashMap<String, Object>();

		String name = request.getParameter("name");

		param.put("name", name);

		param.put("status", request.getParameter("status"));

		List<RoleInfoBean> list = new RoleService(application).queryList(param);

		status.setValue(list);
		outJSON(response, status);
	}

	/**
	 * Without a try block here, a service exception or a non-numeric page parameter passes out of
	 * the handler and is not turned into a Status.
	 */
	@RequestMapping(value = "/queryPage.do")
	public void queryPage(HttpServletRequest request, HttpServletResponse response, ModelMap map) throws Exception {

		Application application = ApplicationFactory.get(request);

		Map<String, Object> param = new HashMap<String, Object>();

		String name = request.getParameter("name");

		param.put("name", name);

		param.put("status", request.getParameter("status"));

		// The defaults apply when a parameter is missing or empty. For example,
		// "_pagesize=20&_pageindex=3" asks for page 3 with 20 rows per page.
		int _pagesize = 10;
		int _pageindex = 1;

		if (!StringUtil.isEmpty(request.getParameter("_pagesize"))) {
			_pagesize = Integer.valueOf(request.getParameter("_pagesize"));
		}

		if (!StringUtil.isEmpty(request.getParameter("_pageindex"))) {
			_pageindex = Integer.valueOf(request.getParameter("_pageindex"));
		}

		PageResultBean<RoleInfoBean> result = new RoleService(application).queryPage(param, _pagesize, _pageindex);

		outJSON(response, result);
	}

	/**
	 * A failed lookup still produces a response: the Status carries errcode -1 and the exception
	 * message, and it has no value.
	 */
	@RequestMapping(value = "/queryOne.do")
	public void queryOne(HttpServletRequest request, HttpServletResponse response, ModelMap map) throws Exception {

		Status status = Status.SUCCESS();
		try {
			Application application = ApplicationFactory.get(request);
			RoleService service = new RoleService(application);
			String recordid = request.getParameter("recordid");
			RoleInfoBean role = service.get(recordid);
			status.setValue(role);
		} catch (Exception e) {
			status.setErrcode(-1);
			status.setErrmsg(e.getMessage());
		}

		outJSON(response, status);

	}

	/**
	 * roleid narrows the links. username and loginname take effect only when RoleUserService can
	 * resolve a user table, since they filter that table. The page result is written directly, not
	 * wrapped in a Status.
	 */
	@RequestMapping(value = "/queryUserPage.do")
	public void queryUserPage(HttpServletRequest request, HttpServletResponse response, ModelMap map)
			throws Exception {

		Application application = ApplicationFactory.get(request);

		Map<String, Object> param = new HashMap<String, Object>();

		String username = request.getParameter("username");

		String loginname = request.getParameter("loginname");

		String roleid = request.getParameter("roleid");

		param.put("username", username);

		param.put("loginname", loginname);

		param.put("roleid", roleid);

		int _pagesize = 10;
		int _pageindex = 1;

		if (!StringUtil.isEmpty(request.getParameter("_pagesize"))) {
			_pagesize = Integer.valueOf(request.getParameter("_pagesize"));
		}

		if (!StringUtil.isEmpty(request.getParameter("_pageindex"))) {
			_pageindex = Integer.valueOf(request.getParameter("_pageindex"));
		}

		PageResultBean<UserBean> result = new RoleUserService(application).queryPage(param, _pagesize, _pageindex);

		outJSON(response, result);
	}

	/**
	 * Passes name and roleid, null or not, to RoleMenuService and wraps the menu list in a Status.
	 */
	@RequestMapping(value = "/queryMenuList.do")
	public void queryMenuList(HttpServletRequest request, HttpServletResponse response, ModelMap map) throws Exception {

		Application application = ApplicationFactory.get(request);

		Status status = Status.SUCCESS();

		Map<String, Object> param = new HashMap<String, Object>();

		String name = request.getParameter("name");

		String roleid = request.getParameter("roleid");

		param.put("name", name);

		param.put("roleid", roleid);

		List<MenuBean> result = new RoleMenuService(application).queryList(param);

		status.setValue(result);
		outJSON(response, status);
	}

	/**
	 * The saved role from RoleService becomes the Status value. Any exception is reported as
	 * errcode -1.
	 */
	@RequestMapping(value = "/save.do")
	public void save(HttpServletRequest request, HttpServletResponse response, ModelMap map, RoleInfoBean role)
			throws Exception {

		Status status = Status.SUCCESS();

		try {
			Application application = ApplicationFactory.get(request);

			RoleService service = new RoleService(application);

			role = service.save(role);

			status.setValue(role);

		} catch (Exception e) {
			status.setErrcode(-1);
			status.setErrmsg(e.getMessage());
		}

		outJSON(response, status);

	}
	
	/**
	 * RoleUserService.save inserts when the bean has a blank id, giving it a new id and creation
	 * time, and updates it otherwise. A blank link table name makes the value null.
	 */
	@RequestMapping(value = "/addUser.do")
	public void addUser(HttpServletRequest request, HttpServletResponse response, ModelMap map,RoleUserBean data)
			throws Exception {

		Status status = Status.SUCCESS();

		try {
			Application application = ApplicationFactory.get(request);

			RoleUserService service = new RoleUserService(application);

			 data = service.save(data);

			status.setValue(data);

		} catch (Exception e) {
			status.setErrcode(-1);
			status.setErrmsg(e.getMessage());
		}

		outJSON(response, status);

	}

	/**
	 * Both parameters are put in the map even when missing. RoleUserService.delete adds a
	 * condition for each key, so a row must match both roleid and userid.
	 */
	@RequestMapping(value = "/deleteUser.do")
	public void deleteUser(HttpServletRequest request, HttpServletResponse response, ModelMap map) throws Exception {

		Status status = Status.SUCCESS();

		try {
			Application application = ApplicationFactory.get(request);

			String roleid = request.getParameter("roleid");
			
			String userid = request.getParameter("userid");

			Map<String,Object> param = new HashMap<String, Object>();
			
			param.put("roleid", roleid);
			
			param.put("userid", userid);
			
			RoleUserService service = new RoleUserService(application);

			service.delete(param);

		} catch (Exception e) {
			status.setErrcode(-1);
			status.setErrmsg(e.getMessage());
		}

		outJSON(response, status);

	}
	
	/**
	 * Same flow as addUser, but the bean is saved through RoleMenuService.
	 */
	@RequestMapping(value = "/addMenu.do")
	public void addMenu(HttpServletRequest request, HttpServletResponse response, ModelMap map,RoleMenuBean data)
			throws Exception {

		Status status = Status.SUCCESS();

		try {
			Application application = ApplicationFactory.get(request);

			RoleMenuService service = new RoleMenuService(application);

			 data = service.save(data);

			status.setValue(data);

		} catch (Exception e) {
			status.setErrcode(-1);
			status.setErrmsg(e.getMessage());
		}

		outJSON(response, status);

	}

	/**
	 * Same shape as deleteUser: the map holds roleid and menuid, and it is passed to
	 * RoleMenuService.delete.
	 */
	@RequestMapping(value = "/deleteMenu.do")
	public void deleteMenu(HttpServletRequest request, HttpServletResponse response, ModelMap map) throws Exception {

		Status status = Status.SUCCESS();

		try {
			Application application = ApplicationFactory.get(request);

			String roleid = request.getParameter("roleid");
			
			String menuid = request.getParameter("menuid");

			Map<String,Object> param = new HashMap<String, Object>();
			
			param.put("roleid", roleid);
			
			param.put("menuid", menuid);
			
			RoleMenuService service = new RoleMenuService(application);

			service.delete(param);

		} catch (Exception e) {
			status.setErrcode(-1);
			status.setErrmsg(e.getMessage());
		}

		outJSON(response, status);

	}
	
	/**
	 * The role is removed first and its links afterward. If removing the role throws, the links
	 * are left and the error is reported. If removing a link throws, the role is already gone when
	 * the error is reported.
	 */
	@RequestMapping(value = "/delete.do")
	public void delete(HttpServletRequest request, HttpServletResponse response, ModelMap map) throws Exception {

		Status status = Status.SUCCESS();

		try {
			Application application = ApplicationFactory.get(request);

			RoleService service = new RoleService(application);

			String recordid = request.getParameter("recordid");

			service.delete(recordid);

			// One map holding only roleid serves both link deletions, so every user link and every
			// menu link of that role is removed.
			Map<String,Object> param = new HashMap<String, Object>();
			
			param.put("roleid", recordid);
			
			new RoleUserService(application).delete(param);

			new RoleMenuService(application).delete(param);

		} catch (Exception e) {
			status.setErrcode(-1);
			status.setErrmsg(e.getMessage());
		}

		outJSON(response, status);

	}

}
