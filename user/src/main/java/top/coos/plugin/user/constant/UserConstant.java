/*
 * Shared names for the user table, its comment text, the seeded admin login and the default
 * password.
 */
package top.coos.plugin.user.constant;

public class UserConstant {

	public static final String USER_INFO = "USER_INFO";

	public static final String USER_INFO_COMMENT = "用户表";

	public static final String ADMIN_LOGIN_NAME = "admin";

	public static final String DEFAULT_PASSWORD = "123456";
}
