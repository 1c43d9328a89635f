/*
 * Keeps role data in two caches: the full role list on the application, and the session's active
 * roles on the session. Session setup goes through initCache for a fresh session's default roles,
 * initLoginCache for the logged-in user's roles, or initLogoutCache to clear and fall back to
 * defaults. Each path ends in cacheSessionRoles, which sets each role's cachename entry in the
 * session to 1 or 0 and gathers the menu ids those roles grant. initCache loads the application
 * list on demand when it is missing.
 */
package top.coos.plugin.role.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import top.coos.app.Application;
import top.coos.app.bean.MenuBean;
import top.coos.app.session.AppSession;
import top.coos.plugin.menu.util.MenuUtil;
import top.coos.plugin.role.RolePlugin;
import top.coos.plugin.role.entity.RoleInfoBean;
import top.coos.plugin.role.service.RoleMenuService;
import top.coos.plugin.role.service.RoleService;
import top.coos.plugin.role.service.RoleUserService;
import top.coos.util.StringUtil;

public class RoleUtil {

    public static final String APP_ROLES_KEY="APP_ROLES";
    public static final String SESSION_ROLES_KEY="ROLES";
    /**
     * 获取全部的角色
     * @param application
     * @return
     */
    public static List<RoleInfoBean> getRoles(Application application) {
        // Null until cacheRoles has stored a list; if loading threw, the cache stays empty and
        // this keeps returning null.
        if(application.getCache(APP_ROLES_KEY)==null){
            return null;
        }
        return (List<RoleInfoBean>) application.getCache(APP_ROLES_KEY);
    }

    public static void recacheRoles(Application application){
        cacheRoles(application);
    }

    /**
     * 缓存角色信息
     * @param application
     */
    public static void cacheRoles(Application application){
        try {
            RoleService service=new RoleService(application);
            // The query result is stored as is, so a null result also leaves getRoles returning
            // null.
            List<RoleInfoBean> roles=service.queryList(null);
            application.setCache(APP_ROLES_KEY,roles);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取当前角色
     * @param session
     * @return
     */
    public static List<RoleInfoBean> getSessionRoles(AppSession session) {
        if(session.get(SESSION_ROLES_KEY)==null){
            return null;
        }
        return (List<RoleInfoBean>) session.get(SESSION_ROLES_KEY);
    }

    public static void cacheSessionRoles(AppSession session, List<RoleInfoBean> roles){
        // Old roles' flags are reset to 0 first, so a role missing from the new list does not stay
        // marked 1.
        if(getSessionRoles(session)!=null){
            List<RoleInfoBean> olds = getSessionRoles(session);
            for(RoleInfoBean role:olds){
                if(!StringUtil.isEmpty(role.getCachename())){
                    session.set(role.getCachename(),0);
                }
            }
        }
        // The set merges menu ids shared by several roles; a super role adds the marker "ALL"
        // beside its own menus.
        Set<String> menuids=new HashSet<>();
        if(roles!=null){
            RoleMenuService service=new RoleMenuService(session.getApplication());
            Map<String, Object> param=new HashMap<>();
            for(RoleInfoBean role:roles){
                if(!StringUtil.isEmpty(role.getCachename())){
                    session.set(role.getCachename(),1);
                }
                if(role.isForsuper()){
                    menuids.add("ALL");
                }
                try {
                    // One param map is reused, so roleid is overwritten for each role before its
                    // query.
                    param.put("roleid", role.getRoleid());
                    List<MenuBean> menus = service.queryList(param);
                    if(menus!=null) {
                        for (MenuBean menu : menus) {
                            menuids.add(menu.getMenuid());
                        }
                    }
                } catch (Exception e) {
                    // A failed menu query drops only that role's menus; the role itself is still
                    // stored in the session below.
                    e.printStackTrace();
                }
            }
        }
        // Roles are stored even when null, so passing null clears the session roles and
        // getSessionRoles then returns null.
        session.set(SESSION_ROLES_KEY, roles);
        // Menu ids are handed on only when the menu plugin is present.
        if(RolePlugin.getMenuPlugin(session.getApplication())!=null){
            MenuUtil.cacheSessionMenus(session,menuids);
        }
    }

    public static void initCache(AppSession session) {
        if (getRoles(session.getApplication()) == null) {
            cacheRoles(session.getApplication());
        }
        List<RoleInfoBean> roles = getRoles(session.getApplication());
        List<RoleInfoBean> session_roles=new ArrayList<>();
        if(roles!=null){
            for(RoleInfoBean role:roles){
                // Flags are zeroed only while the session has no roles yet, so flags set by an
                // earlier login are kept.
                if(!StringUtil.isEmpty(role.getCachename()) && getSessionRoles(session) == null){
                    session.set(role.getCachename(),0);
                }
                if(role.isFordefault()){
                    session_roles.add(role);
                }
            }
        }
        // Default roles are applied only once; a session that already has roles is left unchanged.
        if (getSessionRoles(session) == null) {
            cacheSessionRoles(session, session_roles);
        }
    }

    public static void initLoginCache(AppSession session) {
        // Clearing first resets the previous roles' flags, and if the user's role query throws,
        // the session is left with no roles.
        cacheSessionRoles(session,null);
        if(session.getUser()!=null) {
            try {
                RoleUserService service = new RoleUserService(session.getApplication());
                List<RoleInfoBean> roles = service.queryRoleList(session.getUser().getUserid());
                cacheSessionRoles(session,roles);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            cacheSessionRoles(session,null);
        }
    }

    public static void initLogoutCache(AppSession session){
        // Clearing makes getSessionRoles return null, which lets initCache install the default
        // roles again.
        cacheSessionRoles(session,null);
        initCache(session);
    }
}
