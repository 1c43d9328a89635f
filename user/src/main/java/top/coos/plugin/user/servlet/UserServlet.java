package top.coos.plugin.user.servlet;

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
import top.coos.app.session.AppSession;
import top.coos.app.session.AppSessionHandler;
import top.coos.bean.Status;
import top.coos.bean.result.PageResultBean;
import top.coos.plugin.user.constant.UserConstant;
import top.coos.plugin.user.entity.UserInfoBean;
import top.coos.plugin.user.service.UserService;
import top.coos.servlet.annotation.RequestMapping;
import top.coos.servlet.model.ModelMap;
import top.coos.util.PasswordMD5Tool;
import top.coos.util.StringUtil;

@WebServlet(urlPatterns = "/user/*")
public class UserServlet extends AppDefaultServlet {

    private static final long serialVersionUID = 1L;

    @RequestMapping(value = "/toIndex.do")
    public void toIndex(HttpServletRequest request, HttpServletResponse response, ModelMap map)
            throws Exception {
        // The style set stays empty and the script set holds only index.js. The other two page
        // handlers pass the same pair and differ only in the template.
        Set<String> css = new HashSet<String>();
        Set<String> jss = new HashSet<String>();
        jss.add("resources/app/user/index.js");
        this.outPage(request, response, "plugin/user/index.html", css, jss);
    }

    @RequestMapping(value = "/toCenter.do")
    public void toCenter(HttpServletRequest request, HttpServletResponse response, ModelMap map)
            throws Exception {
        Set<String> css = new HashSet<String>();
        Set<String> jss = new HashSet<String>();
        jss.add("resources/app/user/index.js");
        this.outPage(request, response, "plugin/user/center.html", css, jss);
    }

    @RequestMapping(value = "/toUpdatePassword.do")
    public void toUpdatePassword(HttpServletRequest request, HttpServletResponse response, ModelMap map)
            throws Exception {
        Set<String> css = new HashSet<String>();
        Set<String> jss = new HashSet<String>();
        jss.add("resources/app/user/index.js");
        this.outPage(request, response, "plugin/user/updatePassword.html", css, jss);
    }

    @RequestMapping(value = "/queryList.do")
    public void queryList(HttpServletRequest request, HttpServletResponse response, ModelMap map)
            throws Exception {
        // There is no try block here, so an exception from the service leaves the method instead
        // of being turned into an errcode.
        Status status = Status.SUCCESS();
        Application application = ApplicationFactory.get(request);
        Map<String, Object> param = new HashMap<String, Object>();
        String username = request.getParameter("username");
        String loginname = request.getParameter("loginname");
        // Absent parameters go in as null values, so the map always carries the keys username,
        // loginname and status.
        param.put("username", username);
        param.put("loginname", loginname);
        param.put("status", request.getParameter("status"));
        List<UserInfoBean> list = new UserService(application).queryList(param);
        status.setValue(list);
        this.outJSON(response, status);
    }

    @RequestMapping(value = "/queryPage.do")
    public void queryPage(HttpServletRequest request, HttpServletResponse response, ModelMap map)
            throws Exception {
        Application application = ApplicationFactory.get(request);
        Map<String, Object> param = new HashMap<String, Object>();
        String username = request.getParameter("username");
        String loginname = request.getParameter("loginname");
        param.put("username", username);
        param.put("loginname", loginname);
        param.put("status", request.getParameter("status"));
        // Paging defaults to 10 rows on page 1. A request with _pagesize=20 and no _pageindex
        // queries page 1 with 20 rows.
        int _pagesize = 10;
        int _pageindex = 1;
        // Integer.valueOf throws NumberFormatException for a non-numeric value such as "abc". With
        // no try block, that exception leaves the method.
        if (!StringUtil.isEmpty(request.getParameter("_pagesize"))) _pagesize = Integer.valueOf(request.getParameter("_pagesize"));
        if (!StringUtil.isEmpty(request.getParameter("_pageindex"))) _pageindex = Integer.valueOf(request.getParameter("_pageindex"));
        PageResultBean<UserInfoBean> result = new UserService(application).queryPage(param, _pagesize, _pageindex);
        // The page result is written directly, rather than wrapped in a Status as the other data
        // endpoints do.
        this.outJSON(response, result);
    }

    @RequestMapping(value = "/queryOne.do")
    public void queryOne(HttpServletRequest request, HttpServletResponse response, ModelMap map)
            throws Exception {
        Status status = Status.SUCCESS();
        try {
            Application application = ApplicationFactory.get(request);
            UserService userService = new UserService(application);
            String recordid = request.getParameter("recordid");
            // Whatever get returns, null included, is sent as the value with a success status.
            UserInfoBean user = userService.get(recordid);
            status.setValue(user);
        } catch (Exception e) {
            status.setErrcode(-1);
            status.setErrmsg(e.getMessage());
        }
        this.outJSON(response, status);
    }

    @RequestMapping(value = "/save.do")
    public void save(HttpServletRequest request, HttpServletResponse response, ModelMap map, UserInfoBean user)
            throws Exception {
        Status status = Status.SUCCESS();
        try {
            Application application = ApplicationFactory.get(request);
            UserService userService = new UserService(application);
            // The bean returned by save replaces the bound one, so the response carries the
            // service's version of the record.
            user = userService.save(user);
            status.setValue(user);
        } catch (Exception e) {
            status.setErrcode(-1);
            status.setErrmsg(e.getMessage());
        }
        this.outJSON(response, status);
    }

    @RequestMapping(value = "/delete.do")
    public void delete(HttpServletRequest request, HttpServletResponse response, ModelMap map)
            throws Exception {
        Status status = Status.SUCCESS();
        try {
            Application application = ApplicationFactory.get(request);
            UserService userService = new UserService(application);
            String recordid = request.getParameter("recordid");
            // Success is reported whenever delete does not throw.
            userService.delete(recordid);
        } catch (Exception e) {
            status.setErrcode(-1);
            status.setErrmsg(e.getMessage());
        }
        this.outJSON(response, status);
    }

    @RequestMapping(value = "/resetPassword.do")
    public void resetPassword(HttpServletRequest request, HttpServletResponse response, ModelMap map)
            throws Exception {
        Status status = Status.SUCCESS();
        try {
            Application application = ApplicationFactory.get(request);
            UserService userService = new UserService(application);
            String recordid = request.getParameter("recordid");
            UserInfoBean user = userService.get(recordid);
            // An unknown recordid saves nothing and still answers with success.
            if (user != null) {
                // The default password is hashed the same way as entered passwords, so
                // updatePassword can later verify it as the old password.
                user.setPassword(PasswordMD5Tool.getMD5Password(UserConstant.DEFAULT_PASSWORD));
                user = userService.save(user);
            }
        } catch (Exception e) {
            status.setErrcode(-1);
            status.setErrmsg(e.getMessage());
        }
        this.outJSON(response, status);
    }

    @RequestMapping(value = "/updatePassword.do")
    public void updatePassword(HttpServletRequest request, HttpServletResponse response, ModelMap map)
            throws Exception {
        Status status = Status.SUCCESS();
        try {
            AppSession appSession = AppSessionHandler.get(request);
            Application application = ApplicationFactory.get(request);
            UserService userService = new UserService(application);
            // The record to change is taken from the logged-in session user, not from a request
            // parameter, so this endpoint only alters the caller's own password.
            if (!appSession.isLogin() || appSession.getUser() == null) {
                throw new Exception("用户登陆信息不存在！");
            }
            String userid = appSession.getUser().getUserid();
            UserInfoBean user = userService.get(userid);
            String oldpassword = request.getParameter("oldpassword");
            String newpassword = request.getParameter("newpassword");
            if (user == null) throw new Exception("用户信息不存在！");
            // The submitted old password is hashed and compared case-insensitively with the stored
            // value, so a stored hash that differs only in letter case still matches.
            if (user == null || !PasswordMD5Tool.getMD5Password(oldpassword).equalsIgnoreCase((user.getPassword()))) {
                throw new Exception("原密码不正确！");
            }
            // The new password is hashed and saved only after the old password has matched.
            user.setPassword(PasswordMD5Tool.getMD5Password(newpassword));
            user = userService.save(user);
        } catch (Exception e) {
            // The client sees the exception message as errmsg, including the messages thrown above
            // for a missing login, a missing user or a wrong old password.
            status.setErrcode(-1);
            status.setErrmsg(e.getMessage());
        }
        this.outJSON(response, status);
    }

}
