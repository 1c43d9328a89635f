/* 菜单插件：/menu/ 下的服务 */
var menuApp = {
	queryList : function(data) {
		return coos.call('menu/queryList.do', data);
	},
	queryPage : function(data) {
		return coos.call('menu/queryPage.do', data);
	},
	save : function(menu) {
		return coos.call('menu/save.do', menu);
	},
	remove : function(menuid) {
		return coos.call('menu/delete.do', { recordid : menuid });
	},
	/** 菜单选择：以全部菜单填充 select */
	select : function(select) {
		return menuApp.queryList().then(function(status) {
			select.innerHTML = '';
			status.value.forEach(function(menu) {
				select.add(new Option(menu.name + ' ' + (menu.url || ''), menu.menuid));
			});
			return status.value;
		});
	}
};
