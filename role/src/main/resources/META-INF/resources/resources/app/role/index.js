/* 角色插件：/role/ 下的服务 */
var roleApp = {
	queryPage : function(data) {
		return coos.call('role/queryPage.do', data);
	},
	save : function(role) {
		return coos.call('role/save.do', role);
	},
	remove : function(roleid) {
		return coos.call('role/delete.do', { recordid : roleid });
	},
	queryUserPage : function(roleid) {
		return coos.call('role/queryUserPage.do', { roleid : roleid, _pagesize : 1000 });
	},
	addUser : function(roleid, userid) {
		return coos.call('role/addUser.do', { roleid : roleid, userid : userid });
	},
	deleteUser : function(roleid, userid) {
		return coos.call('role/deleteUser.do', { roleid : roleid, userid : userid });
	},
	queryMenuList : function(roleid) {
		return coos.call('role/queryMenuList.do', { roleid : roleid });
	},
	addMenu : function(roleid, menuid) {
		return coos.call('role/addMenu.do', { roleid : roleid, menuid : menuid });
	},
	deleteMenu : function(roleid, menuid) {
		return coos.call('role/deleteMenu.do', { roleid : roleid, menuid : menuid });
	}
};
