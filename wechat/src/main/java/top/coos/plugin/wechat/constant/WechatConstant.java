/*
 * Holds the table name and display label for official-account records.
 */
package top.coos.plugin.wechat.constant;

public class WechatConstant {

	/**
	 * 公众号信息
	 */
	public static final String WECHAT_APP_INFO = "WECHAT_APP_INFO";
	public static final String WECHAT_APP_INFO_COMMENT = "公众号";

}
