/* 用户插件：/user/ 下的服务 */
var userApp = {
	queryPage : function(data) {
		return coos.call('user/queryPage.do', data);
	},
	save : function(user) {
		return coos.call('user/save.do', user);
	},
	remove : function(userid) {
		return coos.call('user/delete.do', { recordid : userid });
	},
	resetPassword : function(userid) {
		return coos.call('user/resetPassword.do', { recordid : userid });
	},
	updatePassword : function(data) {
		return coos.call('user/updatePassword.do', data);
	},
	/** 用户选择：以全部用户填充 select */
	select : function(select) {
		return coos.call('user/queryList.do').then(function(status) {
			select.innerHTML = '';
			status.value.forEach(function(user) {
				select.add(new Option(user.username + ' (' + user.loginname + ')', user.userid));
			});
		});
	}
};
