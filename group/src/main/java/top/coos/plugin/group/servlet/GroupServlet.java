package top.coos.plugin.group.servlet;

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
import top.coos.plugin.group.GroupPlugin;
import top.coos.plugin.group.entity.GroupInfoBean;
import top.coos.plugin.group.entity.GroupUserBean;
import top.coos.plugin.group.service.GroupService;
import top.coos.plugin.group.service.GroupUserService;
import top.coos.servlet.annotation.RequestMapping;
import top.coos.servlet.model.ModelMap;
import top.coos.util.StringUtil;

@WebServlet(urlPatterns = "/group/*")
public class GroupServlet extends AppDefaultServlet
{
    private static final long serialVersionUID = 1L;

    /**
     * Renders the group index page. The CSS set is passed empty, and the group script is always
     * included. The user plugin's script is added only when GroupPlugin finds a user plugin for
     * this application.
     */
    @RequestMapping("/toIndex.do")
    public void toIndex(HttpServletRequest request, HttpServletResponse response, ModelMap map) throws Exception
    {
        Set<String> css = new HashSet<String>();
        Set<String> jss = new HashSet<String>();
        jss.add("resources/app/group/index.js");

        Application application = ApplicationFactory.get(request);
        if (GroupPlugin.getUserPlugin(application) != null)
        {
            jss.add("resources/app/user/index.js");
        }
        outPage(request, response, "plugin/group/index.html", css, jss);
    }

    /**
     * Returns every group matching the optional name and status filters, wrapped in a SUCCESS
     * Status. Absent parameters are stored in the map as null values, not left out.
     */
    @RequestMapping("/queryList.do")
    public void queryList(HttpServletRequest request, HttpServletResponse response, ModelMap map) throws Exception
    {
        Status status = Status.SUCCESS();
        Application application = ApplicationFactory.get(request);
        Map<String, Object> param = new HashMap<String, Object>();
        String name = request.getParameter("name");
        param.put("name", name);
        param.put("status", request.getParameter("status"));
        List<GroupInfoBean> list = new GroupService(application).queryList(param);
        status.setValue(list);
        outJSON(response, status);
    }

    @RequestMapping("/queryPage.do")
    public void queryPage(HttpServletRequest request, HttpServletResponse response, ModelMap map) throws Exception
    {
        Application application = ApplicationFactory.get(request);
        Map<String, Object> param = new HashMap<String, Object>();
        String name = request.getParameter("name");
        param.put("name", name);
        param.put("status", request.getParameter("status"));

        // Paging defaults to 10 rows on page 1. For example, a request with only _pageindex=3
        // queries page 3 with size 10. A non-numeric value makes Integer.valueOf throw
        // NumberFormatException, which is not caught in this method.
        int _pagesize = 10;
        int _pageindex = 1;
        if (!StringUtil.isEmpty(request.getParameter("_pagesize")))
        {
            _pagesize = Integer.valueOf(request.getParameter("_pagesize"));
        }
        if (!StringUtil.isEmpty(request.getParameter("_pageindex")))
        {
            _pageindex = Integer.valueOf(request.getParameter("_pageindex"));
        }
        PageResultBean<GroupInfoBean> result = new GroupService(application).queryPage(param, _pagesize, _pageindex);
        outJSON(response, result);
    }

    /**
     * Looks up one group by the recordid parameter. Any exception becomes errcode -1 with the
     * exception message, and the response is still written as JSON.
     */
    @RequestMapping("/queryOne.do")
    public void queryOne(HttpServletRequest request, HttpServletResponse response, ModelMap map) throws Exception
    {
        Status status = Status.SUCCESS();
        try
        {
            Application application = ApplicationFactory.get(request);
            GroupService service = new GroupService(application);
            String recordid = request.getParameter("recordid");
            GroupInfoBean group = service.get(recordid);
            status.setValue(group);
        }
        catch (Exception e)
        {
            status.setErrcode(-1);
            status.setErrmsg(e.getMessage());
        }
        outJSON(response, status);
    }

    /**
     * Pages the members of the group given by groupid, filtered by username and loginname. It uses
     * the same 10 and 1 defaults and the same parsing as queryPage. Each row is a plain map, not a
     * bean.
     */
    @RequestMapping("/queryUserPage.do")
    public void queryUserPage(HttpServletRequest request, HttpServletResponse response, ModelMap map) throws Exception
    {
        Application application = ApplicationFactory.get(request);
        Map<String, Object> param = new HashMap<String, Object>();
        String username = request.getParameter("username");
        String loginname = request.getParameter("loginname");
        String groupid = request.getParameter("groupid");
        param.put("username", username);
        param.put("loginname", loginname);
        param.put("groupid", groupid);

        int _pagesize = 10;
        int _pageindex = 1;
        if (!StringUtil.isEmpty(request.getParameter("_pagesize")))
        {
            _pagesize = Integer.valueOf(request.getParameter("_pagesize"));
        }
        if (!StringUtil.isEmpty(request.getParameter("_pageindex")))
        {
            _pageindex = Integer.valueOf(request.getParameter("_pageindex"));
        }
        PageResultBean<Map<String, Object>> result = new GroupUserService(application).queryPage(param, _pagesize,
                _pageindex);
        outJSON(response, result);
    }

    /**
     * The GroupInfoBean parameter is filled from the request by the framework. The value that
     * service.save returns replaces it, so the response carries the saved group as the service
     * returns it.
     */
    @RequestMapping("/save.do")
    public void save(HttpServletRequest request, HttpServletResponse response, ModelMap map, GroupInfoBean group)
            throws Exception
    {
        Status status = Status.SUCCESS();
        try
        {
            Application application = ApplicationFactory.get(request);
            GroupService service = new GroupService(application);
            group = service.save(group);
            status.setValue(group);
        }
        catch (Exception e)
        {
            status.setErrcode(-1);
            status.setErrmsg(e.getMessage());
        }
        outJSON(response, status);
    }

    /**
     * Adds a group membership by saving the bound GroupUserBean through GroupUserService. On
     * failure it reports errcode -1 with the message.
     */
    @RequestMapping("/addUser.do")
    public void addUser(HttpServletRequest request, HttpServletResponse response, ModelMap map, GroupUserBean data)
            throws Exception
    {
        Status status = Status.SUCCESS();
        try
        {
            Application application = ApplicationFactory.get(request);
            GroupUserService service = new GroupUserService(application);
            data = service.save(data);
            status.setValue(data);
        }
        catch (Exception e)
        {
            status.setErrcode(-1);
            status.setErrmsg(e.getMessage());
        }
        outJSON(response, status);
    }

    @RequestMapping("/deleteUser.do")
    public void deleteUser(HttpServletRequest request, HttpServletResponse response, ModelMap map) throws Exception
    {
        Status status = Status.SUCCESS();
        try
        {
            Application application = ApplicationFactory.get(request);
            String groupid = request.getParameter("groupid");
            String userid = request.getParameter("userid");
            // Removes memberships that match both groupid and userid. A missing parameter is
            // passed on as a null value in the filter map.
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("groupid", groupid);
            param.put("userid", userid);
            GroupUserService service = new GroupUserService(application);
            service.delete(param);
        }
        catch (Exception e)
        {
            status.setErrcode(-1);
            status.setErrmsg(e.getMessage());
        }
        outJSON(response, status);
    }

    @RequestMapping("/delete.do")
    public void delete(HttpServletRequest request, HttpServletResponse response, ModelMap map) throws Exception
    {
        Status status = Status.SUCCESS();
        try
        {
            Application application = ApplicationFactory.get(request);
            GroupService service = new GroupService(application);
            String recordid = request.getParameter("recordid");
            // The group row is deleted before its memberships. If the membership delete then
            // throws, the group stays deleted and the response carries errcode -1.
            service.delete(recordid);
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("groupid", recordid);
            new GroupUserService(application).delete(param);

        }
        catch (Exception e)
        {
            status.setErrcode(-1);
            status.setErrmsg(e.getMessage());
        }
        outJSON(response, status);
    }

}
