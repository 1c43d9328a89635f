/*
 * Serves the admin page for official-account records and JSON endpoints to list, page, fetch, save
 * and delete them. Each handler gets the Application for the request, builds a new
 * WechatAppInfoService for it, and writes the outcome as JSON. The handlers share no state between
 * requests. queryOne, save and delete catch exceptions and report errcode -1 with the exception
 * message; queryList and queryPage do not catch, so their errors leave the handler.
 */
package top.coos.plugin.wechat.manager.servlet;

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
import top.coos.plugin.wechat.entity.WechatAppInfoBean;
import top.coos.plugin.wechat.service.WechatAppInfoService;
import top.coos.servlet.annotation.RequestMapping;
import top.coos.servlet.model.ModelMap;
import top.coos.util.StringUtil;

@WebServlet(urlPatterns = {"/wechat/manager/app/*"})
public class WechatAppInfoServlet extends AppDefaultServlet {

    private static final long serialVersionUID = 1L;

    @RequestMapping(value = "/toIndex.do")
    public void toIndex(HttpServletRequest request, HttpServletResponse response, ModelMap map) throws Exception {
        // The css set stays empty; only the page script is passed.
        Set<String> css = new HashSet<>();
        Set<String> jss = new HashSet<>();
        jss.add("resources/app/wechat/manager/app/index.js");
        // The template path and the resource sets go to outPage together, so the script added
        // above loads with the page.
        outPage(request, response, "plugin/wechat/manager/app/index.html", css, jss);
    }

    /**
     * 根据参数查询公众号
     *
     * @param request
     * @param response
     * @param map
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    @RequestMapping(value = "/queryList.do")
    public void queryList(HttpServletRequest request, HttpServletResponse response, ModelMap map) throws Exception {
        Status status = Status.SUCCESS();
        Application application = ApplicationFactory.get(request);
        Map<String, Object> param = new HashMap<>();
        String name = request.getParameter("name");
        // When the parameter is absent, getParameter returns null and the key is still stored, so
        // the service sees name mapped to null.
        param.put("name", name);
        List<WechatAppInfoBean> list = new WechatAppInfoService(application).queryList(param);
        status.setValue(list);
        outJSON(response, status);
    }

    /**
     * 分页查询公众号
     *
     * @param request
     * @param response
     * @param map
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    @RequestMapping(value = "/queryPage.do")
    public void queryPage(HttpServletRequest request, HttpServletResponse response, ModelMap map) throws Exception {
        Application application = ApplicationFactory.get(request);
        Map<String, Object> param = new HashMap<String, Object>();
        String name = request.getParameter("name");
        param.put("name", name);
        // Defaults used when a parameter is missing or empty: for example, no parameters gives
        // queryPage(param, 10, 1).
        int _pagesize = 10;
        int _pageindex = 1;
        if (!StringUtil.isEmpty(request.getParameter("_pagesize")))
            _pagesize = Integer.valueOf(request.getParameter("_pagesize"));
        if (!StringUtil.isEmpty(request.getParameter("_pageindex")))
            _pageindex = Integer.valueOf(request.getParameter("_pageindex"));
        PageResultBean<WechatAppInfoBean> result = new WechatAppInfoService(application).queryPage(param, _pagesize, _pageindex);
        // Unlike the other JSON handlers, the page result is written directly rather than wrapped
        // in a Status.
        outJSON(response, result);
    }

    /**
     * 获取公众号信息
     *
     * @param request
     * @param response
     * @param map
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    @RequestMapping(value = "/queryOne.do")
    public void queryOne(HttpServletRequest request, HttpServletResponse response, ModelMap map) throws Exception {
        Status status = Status.SUCCESS();
        try {
            Application application = ApplicationFactory.get(request);
            WechatAppInfoService service = new WechatAppInfoService(application);
            // A missing recordid reaches service.get as null; any exception it throws becomes the
            // error response below.
            String recordid = request.getParameter("recordid");
            WechatAppInfoBean one = service.get(recordid);
            status.setValue(one);
        } catch (Exception e) {
            // On failure the status keeps no value, so clients must check errcode rather than the
            // value.
            status.setErrcode(-1);
            status.setErrmsg(e.getMessage());
        }
        outJSON(response, status);
    }

    /**
     * 保存公众号
     *
     * @param request
     * @param response
     * @param map
     * @throws Exception
     */
    @RequestMapping(value = "/save.do")
    public void save(HttpServletRequest request, HttpServletResponse response, ModelMap map,
                        WechatAppInfoBean appInfo) throws Exception {
        Status status = Status.SUCCESS();
        try {
            Application application = ApplicationFactory.get(request);

            WechatAppInfoService service = new WechatAppInfoService(application);
            // The bean returned by the service replaces the bound input, so the response carries
            // whatever save returns rather than the submitted fields.
            appInfo = service.save(appInfo);
            status.setValue(appInfo);
        } catch (Exception e) {
            status.setErrcode(-1);
            status.setErrmsg(e.getMessage());
            // Only this handler also prints the stack trace besides reporting the message.
            e.printStackTrace();
        }
        outJSON(response, status);
    }

    /**
     * 删除公众号
     *
     * @param request
     * @param response
     * @param map
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    @RequestMapping(value = "/delete.do")
    public void delete(HttpServletRequest request, HttpServletResponse response, ModelMap map) throws Exception {
        Status status = Status.SUCCESS();
        try {
            Application application = ApplicationFactory.get(request);
            WechatAppInfoService service = new WechatAppInfoService(application);
            String recordid = request.getParameter("recordid");
            // A successful delete sends a status with no value; errcode alone tells success from
            // failure.
            service.delete(recordid);
        } catch (Exception e) {
            status.setErrcode(-1);
            status.setErrmsg(e.getMessage());
        }
        outJSON(response, status);
    }
}
