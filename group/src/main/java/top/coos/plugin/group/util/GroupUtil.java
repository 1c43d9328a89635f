/*
 * Keeps group data in two caches: the full group list in the application cache, and the current
 * user's groups in their session. Each group with a cachename is also mirrored in the session as a
 * flag under that name, 1 for a group the session holds and 0 otherwise. initCache fills the
 * session with default groups for anonymous use. initLoginCache swaps in the logged-in user's
 * groups, and initLogoutCache clears them and goes back to the defaults.
 */
package top.coos.plugin.group.util;

import java.util.ArrayList;
import java.util.List;

import top.coos.app.Application;
import top.coos.app.session.AppSession;
import top.coos.plugin.group.entity.GroupInfoBean;
import top.coos.plugin.group.service.GroupService;
import top.coos.plugin.group.service.GroupUserService;
import top.coos.util.StringUtil;

public class GroupUtil
{
    public final static String APP_GROUPS_KEY = "APP_GROUPS";
    public final static String SESSION_GROUPS_KEY = "GROUPS";

    public static List<GroupInfoBean> getGroups(Application application)
    {
        if (application.getCache(APP_GROUPS_KEY) == null)
        {
            return null;
        }
        return (List<GroupInfoBean>) application.getCache(APP_GROUPS_KEY);
    }

    public static void recacheGroups(Application application)
    {
        cacheGroups(application);
    }

    /**
     * Reloads every group (queryList with a null filter) into the application cache. On failure it
     * prints the stack trace and leaves the cache unchanged, so getGroups can still return null
     * afterward.
     */
    public static void cacheGroups(Application application)
    {
        try
        {
            GroupService service = new GroupService(application);
            List<GroupInfoBean> groups = service.queryList(null);
            application.setCache(APP_GROUPS_KEY, groups);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static List<GroupInfoBean> getSessionGroups(AppSession session)
    {
        if (session.get(SESSION_GROUPS_KEY) == null)
        {
            return null;
        }
        return (List<GroupInfoBean>) session.get(SESSION_GROUPS_KEY);
    }

    /**
     * Sets the flag of every previously held group to 0 before setting the new groups' flags to 1,
     * so a group in both lists ends up at 1. For example, old [A, B] and new [B] give A=0, then
     * B=0, then B=1. Passing null clears all flags and stores null as the session list.
     */
    public static void cacheSessionGroups(AppSession session, List<GroupInfoBean> groups)
    {
        if (getSessionGroups(session) != null)
        {
            List<GroupInfoBean> olds = getSessionGroups(session);
            for (GroupInfoBean group : olds)
            {
                if (!StringUtil.isEmpty(group.getCachename()))
                {
                    session.set(group.getCachename(), 0);
                }
            }
        }
        if (groups != null)
        {
            for (GroupInfoBean group : groups)
            {
                if (!StringUtil.isEmpty(group.getCachename()))
                {
                    session.set(group.getCachename(), 1);
                }
            }
        }
        session.set(SESSION_GROUPS_KEY, groups);
    }

    /**
     * Fills the application cache on first use. If the session has no group list yet, it zeroes
     * every group's flag and stores the groups marked fordefault, which can be an empty list. A
     * session that already has groups is left untouched.
     */
    public static void initCache(AppSession session)
    {
        if (getGroups(session.getApplication()) == null)
        {
            cacheGroups(session.getApplication());
        }
        List<GroupInfoBean> groups = getGroups(session.getApplication());
        List<GroupInfoBean> session_groups = new ArrayList<GroupInfoBean>();
        if (groups != null)
        {
            for (GroupInfoBean group : groups)
            {
                // The session list is set only after this loop, so this check gives the same
                // answer for every group in one call.
                if (!StringUtil.isEmpty(group.getCachename()) && getSessionGroups(session) == null)
                {
                    session.set(group.getCachename(), 0);
                }
                if (group.isFordefault())
                {
                    session_groups.add(group);
                }
            }
        }
        if (getSessionGroups(session) == null)
        {
            cacheSessionGroups(session, session_groups);
        }
    }

    public static void initLoginCache(AppSession session)
    {
        // Clears the flags of any groups held before login, then loads the groups the user belongs
        // to. If that query throws, the session keeps the null list from this first call.
        cacheSessionGroups(session, null);
        if (session.getUser() != null)
        {
            try
            {
                GroupUserService service = new GroupUserService(session.getApplication());
                List<GroupInfoBean> groups = service.queryGroupList(session.getUser().getUserid());
                cacheSessionGroups(session, groups);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            cacheSessionGroups(session, null);
        }
    }

    public static void initLogoutCache(AppSession session)
    {
        // Clearing leaves the session list null, so initCache goes on to restore the default
        // groups.
        cacheSessionGroups(session, null);
        initCache(session);
    }
}
