/*
 * Defines the three application events raised when an official-account record is inserted, updated
 * or deleted. Each event pairs an event code with a display label.
 */
package top.coos.plugin.wechat.constant;

import top.coos.app.event.AppEvent;

public class WechatEventType {
	/**
	 * 公众号新增
	 */
	public static final AppEvent WECHAT_APP_INFO_INSERT = new AppEvent("WECHAT_APP_INFO_INSERT", "公众号新增");
	/**
	 * 公众号更新
	 */
	public static final AppEvent WECHAT_APP_INFO_UPDATE = new AppEvent("WECHAT_APP_INFO_UPDATE", "公众号更新");
	/**
	 * 公众号删除
	 */
	public static final AppEvent WECHAT_APP_INFO_DELETE = new AppEvent("WECHAT_APP_INFO_DELETE", "公众号删除");
}
