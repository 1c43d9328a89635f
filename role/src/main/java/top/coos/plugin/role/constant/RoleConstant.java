/*
 * Holds the logical names of the role, role-user and role-menu tables with their display comments;
 * the services resolve real tables from these names, and RoleInfoBean maps to ROLE_INFO.
 */
package top.coos.plugin.role.constant;

/**
 * 角色常量类
 *
 */
public class RoleConstant {
    public static final String ROLE_INFO = "ROLE_INFO";
    public static final String ROLE_INFO_COMMENT = "角色表";
    public static final String ROLE_USER = "ROLE_USER";
    public static final String ROLE_USER_COMMENT = "角色用户表";
    public static final String ROLE_MENU = "ROLE_MENU";
    public static final String ROLE_MENU_COMMENT = "角色菜单表";
}
