/*
 * Serves the /wechat/api/ endpoints over HTTP. Each handler gets the application bound to the
 * request and looks up official-account records filtered by the appid request parameter through
 * WechatAppInfoService. It then blanks each record's secret and writes the list as JSON inside a
 * success status. Both handlers run the same lookup and return whole records, so both responses
 * carry the stored access token and JS-API ticket fields.
 */
package top.coos.plugin.wechat.servlet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import top.coos.app.Application;
import top.coos.app.factory.ApplicationFactory;
import top.coos.app.servlet.AppDefaultServlet;
import top.coos.bean.Status;
import top.coos.plugin.wechat.entity.WechatAppInfoBean;
import top.coos.plugin.wechat.service.WechatAppInfoService;
import top.coos.servlet.annotation.RequestMapping;
import top.coos.servlet.model.ModelMap;

@WebServlet(urlPatterns = { "/wechat/api/*" })
public class WechatApiServlet extends AppDefaultServlet {

	private static final long serialVersionUID = 1L;

	@RequestMapping(value = "/getAccessToken.do")
	public void getAccessToken(HttpServletRequest request, HttpServletResponse response, ModelMap map)
			throws Exception {

		Status status = Status.SUCCESS();
		Application application = ApplicationFactory.get(request);
		Map<String, Object> param = new HashMap<String, Object>();

		// If appid is missing or empty, no filter is added and every stored account is returned.
		String appid = request.getParameter("appid");
		param.put("appid", appid);

		List<WechatAppInfoBean> list = new WechatAppInfoService(application).queryList(param);
		hideSecrets(list);
		status.setValue(list);
		outJSON(response, status);
	}

	@RequestMapping(value = "/getJsApiTicket.do")
	public void getJsApiTicket(HttpServletRequest request, HttpServletResponse response, ModelMap map)
			throws Exception {

		Status status = Status.SUCCESS();
		Application application = ApplicationFactory.get(request);
		Map<String, Object> param = new HashMap<String, Object>();

		String appid = request.getParameter("appid");
		param.put("appid", appid);

		List<WechatAppInfoBean> list = new WechatAppInfoService(application).queryList(param);
		hideSecrets(list);
		status.setValue(list);
		outJSON(response, status);
	}

	// Sets the secret to null on the beans themselves before they are serialized. A null list or
	// null entry is skipped.
	private static void hideSecrets(List<WechatAppInfoBean> list) {
		if (list == null) {
			return;
		}
		for (WechatAppInfoBean one : list) {
			if (one != null) {
				one.setSecret(null);
			}
		}
	}
}
