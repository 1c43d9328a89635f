/*
 * Holds the logical table keys for groups and group memberships, each with a display comment,
 * which the services resolve to real table names.
 */
package top.coos.plugin.group.constant;

public class GroupConstant {
	
	public static final String GROUP_INFO = "GROUP_INFO";//组表
	public final static String GROUP_INFO_COMMENT = "组表";
	
	public static final String GROUP_USER = "GROUP_USER";//组用户表
	public final static String GROUP_USER_COMMENT = "组用户表";
	

}
