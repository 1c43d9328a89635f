/* 公众号管理插件：/wechat/manager/app/ 下的服务 */
var wechatAppApp = {
	queryPage : function(data) {
		return coos.call('wechat/manager/app/queryPage.do', data);
	},
	save : function(app) {
		return coos.call('wechat/manager/app/save.do', app);
	},
	remove : function(appid) {
		return coos.call('wechat/manager/app/delete.do', { recordid : appid });
	}
};
