/*
 * Keeps every menu in an application-wide cache and a per-session subset of them, then answers
 * access questions for a request by matching its servlet path against menu URL rules. cacheMenus
 * loads the full list through MenuService; initCache fills that cache on first use and seeds the
 * session with the menus that need no login; cacheSessionMenus with an id set narrows the session
 * list after login and also stores the nav entries. shouldLogin and shouldAuthorize scan the
 * application list, while hasPermission scans only the session list, so it depends on the session
 * having been filled first.
 */
package top.coos.plugin.menu.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import top.coos.app.Application;
import top.coos.app.session.AppSession;
import top.coos.app.session.AppSessionHandler;
import top.coos.plugin.menu.entity.MenuInfoBean;
import top.coos.plugin.menu.service.MenuService;
import top.coos.servlet.resolve.ServletPathResolve;
import top.coos.util.RequestUtil;
import top.coos.util.StringUtil;

public class MenuUtil {

    /**
     * Application cache key for the full list; the two keys below hold the per-session menu and
     * nav lists.
     */
    public static final String APP_MENUS_KEY = "APP_MENUS";
    public static final String SESSION_MENUS_KEY = "MENUS";
    public static final String SESSION_NAVS_KEY = "NAVS";

    /**
     * Gives null, not an empty list, while nothing has been cached, so callers must check for
     * null.
     */
    public static List<MenuInfoBean> getMenus(Application application) {
        if (application.getCache(APP_MENUS_KEY) == null) {
            return null;
        }
        return (List<MenuInfoBean>) application.getCache(APP_MENUS_KEY);
    }

    /**
     * 重新刷新菜单缓存
     *
     * @param application
     */
    public static void recacheMenus(Application application) {
        cacheMenus(application);
    }

    /**
     * 缓存菜单到内存中
     *
     * @param application
     */
    public static void cacheMenus(Application application) {
        try {
            MenuService service = new MenuService(application);
            List<MenuInfoBean> menus = service.queryList(null);
            application.setCache(APP_MENUS_KEY, menus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<MenuInfoBean> getSessionMenus(AppSession session) {
        if (session.get(SESSION_MENUS_KEY) == null) {
            return null;
        }
        return (List<MenuInfoBean>) session.get(SESSION_MENUS_KEY);
    }

    public static void cacheSessionMenus(AppSession session, List<MenuInfoBean> menus) {
        session.set(SESSION_MENUS_KEY, menus);
    }

    /**
     * 缓存登录者可用的菜单
     *
     * @param session AppSession
     * @param menuids 可用的菜单ID
     */
    @SuppressWarnings("unchecked")
    public static void cacheSessionMenus(AppSession session, Set<String> menuids) {
        List<MenuInfoBean> session_menus = new ArrayList<>();
        List<MenuInfoBean> menus = getMenus(session.getApplication());
        if (menus != null) {
            for (MenuInfoBean menu : menus) {
                // An "ALL" entry grants every menu whatever its login flag; otherwise, with ids
                // {"m1"}, the result is every menu that needs no login plus menu m1 if it needs
                // one.
                if (menuids.contains("ALL")) {
                    session_menus.add(menu);
                } else {
                    if (!menu.isShouldlogin()) {
                        session_menus.add(menu);
                    } else if (menuids.contains(menu.getMenuid())) {
                        session_menus.add(menu);
                    }
                }
            }
        }
        /*
         * 缓存NAV
         */
        List<MenuInfoBean> session_navs = new ArrayList<>();
        // Navs are taken from the already filtered list, so a nav entry is only kept when the
        // session may use its menu.
        for (MenuInfoBean menu : session_menus) {
            if (menu.isFornav()) {
                session_navs.add(menu);
            }
        }
        // Both session lists are replaced on each call, dropping whatever was stored before.
        session.set(SESSION_MENUS_KEY, session_menus);
        session.set(SESSION_NAVS_KEY, session_navs);
    }

    public static void initCache(AppSession session) {
        /*
         *  缓存菜单信息
         */
        if (getMenus(session.getApplication()) == null) {
            // Loading can fail, so the second read below may still be null, which the null check
            // guards.
            cacheMenus(session.getApplication());
        }
        /*
         * 缓存不需要登入的菜单
         */
        List<MenuInfoBean> menus = getMenus(session.getApplication());
        List<MenuInfoBean> session_menus = new ArrayList<MenuInfoBean>();
        if (menus != null) {
            for (MenuInfoBean menu : menus) {
                if (!menu.isShouldlogin()) {
                    session_menus.add(menu);
                }
            }
        }
        // The seed list is only stored when the session has none, so a later initCache does not
        // overwrite a list set after login.
        if (getSessionMenus(session) == null) {
            cacheSessionMenus(session, session_menus);
        }
    }

    /**
     * Request的url是否需要登录权限验证
     *
     * @param request
     * @return
     */
    public static boolean shouldLogin(HttpServletRequest request) {
        AppSession session = AppSessionHandler.get(request);
        List<MenuInfoBean> menus = getMenus(session.getApplication());
        if (menus != null) {
            String url = RequestUtil.getServletpath(request);
            for (MenuInfoBean menu : menus) {
                String rule = menu.getUrl();
                // The first menu with a non-empty rule that needs login and matches the path gives
                // true; with no cached menus the path is treated as not needing login.
                if (!StringUtil.isEmpty(rule) && menu.isShouldlogin() && ServletPathResolve.validate(url, rule)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }


    /**
     * Request的url是否需要进行权限验证
     *
     * @param request
     * @return
     */
    public static boolean shouldAuthorize(HttpServletRequest request) {
        AppSession session = AppSessionHandler.get(request);
        List<MenuInfoBean> menus = getMenus(session.getApplication());
        if (menus != null) {
            String url = RequestUtil.getServletpath(request);
            for (MenuInfoBean menu : menus) {
                String rule = menu.getUrl();
                // Same scan as shouldLogin, but keyed on the authorize flag instead of the login
                // flag.
                if (menu.isShouldauthorize() && !StringUtil.isEmpty(rule) && ServletPathResolve.validate(url, rule)) {
                    return true;
                }
            }
            return false;
        }

        return false;
    }

    /**
     * 判断是否Request的url存在访问权限
     *
     * @param request
     * @return
     */
    public static boolean hasPermission(HttpServletRequest request) {
        AppSession session = AppSessionHandler.get(request);
        List<MenuInfoBean> menus = getSessionMenus(session);
        if (menus != null) {
            String url = RequestUtil.getServletpath(request);
            for (MenuInfoBean menu : menus) {
                String rule = menu.getUrl();
                // Any session menu whose non-empty rule matches the path grants access; an empty
                // or missing session list always gives false.
                if (!StringUtil.isEmpty(rule) && ServletPathResolve.validate(url, rule)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

}
