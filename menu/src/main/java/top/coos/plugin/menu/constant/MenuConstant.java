/*
 * Holds the key that menu services use to look up their table.
 */
package top.coos.plugin.menu.constant;

public class MenuConstant {
	public static final String MENU_INFO = "MENU_INFO";
	public static final String MENU_INFO_COMMENT = "菜单表";
}
