package top.coos.plugin.user.servlet;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import top.coos.app.Application;
import top.coos.app.factory.ApplicationFactory;
import top.coos.app.servlet.AppDefaultServlet;
import top.coos.bean.Status;
import top.coos.plugin.user.entity.UserInfoBean;
import top.coos.plugin.user.service.UserService;
import top.coos.servlet.annotation.RequestMapping;
import top.coos.servlet.model.ModelMap;
import top.coos.util.PasswordMD5Tool;

@WebServlet(urlPatterns = "/user/register/*")
public class RegisterAction extends AppDefaultServlet {
    private static final long serialVersionUID = 1L;

    /**
     * 跳转到注册页面
     *
     * @param request
     * @param response
     * @param map
     * @throws Exception
     */
    @RequestMapping(value = "/toRegister.do")
    public void toRegister(HttpServletRequest request, HttpServletResponse response, ModelMap map)
            throws Exception {

        this.outPage(request, response, "plugin/user/register.html");
    }

    /**
     * 通过ajax注册
     *
     * @param request
     * @param response
     * @param map
     * @throws Exception
     */
    @RequestMapping(value = "/register.do")
    public void register(HttpServletRequest request, HttpServletResponse response, ModelMap map, UserInfoBean user)
            throws Exception {
        // The raw password is read from the request on its own, so that only its hashed form is
        // stored in the bound user bean.
        String password = request.getParameter("password");
        Status status = Status.SUCCESS();
        try {
            Application application = ApplicationFactory.get(request);
            UserService userService = new UserService(application);
            // Clearing the id means doRegister never receives an id supplied by the client.
            user.setUserid(null);
            user.setPassword(PasswordMD5Tool.getMD5Password(password));
            user = userService.doRegister(user);
            // A null result from doRegister is turned into an exception so that it reaches the
            // catch block and is reported like any other failure.
            if (user == null) {
                throw new Exception("注册失败！");
            }
        } catch (Exception e) {
            status.setErrcode(-1);
            status.setErrmsg(e.getMessage());
        }
        this.outJSON(response, status);
    }

}
