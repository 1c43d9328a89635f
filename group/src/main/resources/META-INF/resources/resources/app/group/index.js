/* 组插件：/group/ 下的服务 */
var groupApp = {
	queryPage : function(data) {
		return coos.call('group/queryPage.do', data);
	},
	save : function(group) {
		return coos.call('group/save.do', group);
	},
	remove : function(groupid) {
		return coos.call('group/delete.do', { recordid : groupid });
	},
	queryUserPage : function(groupid) {
		return coos.call('group/queryUserPage.do', { groupid : groupid, _pagesize : 1000 });
	},
	addUser : function(groupid, userid) {
		return coos.call('group/addUser.do', { groupid : groupid, userid : userid });
	},
	deleteUser : function(groupid, userid) {
		return coos.call('group/deleteUser.do', { groupid : groupid, userid : userid });
	}
};
