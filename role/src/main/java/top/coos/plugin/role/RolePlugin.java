/*
 * Registers the ROLE plugin with the application host, giving its name and version, its reliance
 * on the USER and MENU plugins, and the role-management URLs it serves, each with a display label.
 * It declares no input beans. The static lookups use the same name and version constants as
 * getRely, so other role classes can ask whether a dependency is loaded before using it.
 * RoleMenuService, for example, checks getMenuPlugin before it joins against the menu table.
 */
package top.coos.plugin.role;

import java.util.ArrayList;
import java.util.List;

import top.coos.app.Application;
import top.coos.app.bean.InputBean;
import top.coos.app.bean.UrlBean;
import top.coos.app.plugin.Plugin;
import top.coos.app.plugin.RelyPlugin;

/**
 * 角色插件类
 *
 */
public class RolePlugin extends Plugin {
    public static final String NAME = "ROLE";
    public static final String VERSION = "1.0";

    public static final String USER_NAME = "USER";
    public static final String USER_VERSION = "1.0";

    public static final String MENU_NAME = "MENU";
    public static final String MENU_VERSION = "1.0";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public List<RelyPlugin> getRely() {
        // A fresh list is built on every call, so a caller that changes the returned list does not
        // affect later calls.
        List<RelyPlugin> relys = new ArrayList<>();
        relys.add(new RelyPlugin(USER_NAME, USER_VERSION, false));
        relys.add(new RelyPlugin(MENU_NAME, MENU_VERSION, false));
        return relys;
    }

    @Override
    public List<InputBean> getInputs() {
        return new ArrayList<>();
    }

    @Override
    public List<UrlBean> getUrls() {
        // Each entry pairs a request path with its label; the paths match the role, role-user and
        // role-menu operations of the services.
        List<UrlBean> urls = new ArrayList<>();
        urls.add(new UrlBean("/role/toIndex.do", "角色管理首页"));
        urls.add(new UrlBean("/role/queryList.do", "查询角色"));
        urls.add(new UrlBean("/role/queryPage.do", "分页查询角色"));
        urls.add(new UrlBean("/role/save.do", "保存角色"));
        urls.add(new UrlBean("/role/delete.do", "删除角色"));
        urls.add(new UrlBean("/role/queryOne.do", "获取角色信息"));
        urls.add(new UrlBean("/role/queryUserPage.do", "分页查询角色用户"));
        urls.add(new UrlBean("/role/addUser.do", "向角色添加用户"));
        urls.add(new UrlBean("/role/deleteUser.do", "删除角色用户"));
        urls.add(new UrlBean("/role/queryMenuList.do", "查询角色菜单"));
        urls.add(new UrlBean("/role/addMenu.do", "向角色添加菜单"));
        urls.add(new UrlBean("/role/deleteMenu.do", "删除角色菜单"));
        return urls;
    }

    /**
     * 获取User插件
     *
     * @param application
     * @return
     */
    public static Plugin getUserPlugin(Application application) {
        // A null application yields null instead of failing, and RoleMenuService treats a null
        // result as meaning the menu plugin is absent.
        if (application == null) {
            return null;
        }
        return application.getPlugin(USER_NAME, USER_VERSION);
    }

    /**
     * 获取菜单插件
     *
     * @param application
     * @return
     */
    public static Plugin getMenuPlugin(Application application) {
        // Same null guard as getUserPlugin, here keyed by the MENU name and version constants.
        if (application == null) {
            return null;
        }
        return application.getPlugin(MENU_NAME, MENU_VERSION);
    }
}
