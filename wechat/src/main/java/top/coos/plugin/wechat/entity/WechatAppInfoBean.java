/*
 * Maps one row of the official-account table to a plain bean. JPA annotations bind each field to a
 * column, and @Comment gives each a display label. The appid column is the primary key, and the
 * service finds, updates and deletes records by it. The bean also holds the account secret, plus
 * the cached access token and JS-API ticket with their validity values. The API servlet clears the
 * secret on these beans before it returns them to callers.
 */
package top.coos.plugin.wechat.entity;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import top.coos.annotation.Comment;
import top.coos.plugin.wechat.constant.WechatConstant;

@Table(name = WechatConstant.WECHAT_APP_INFO)
@Comment(WechatConstant.WECHAT_APP_INFO_COMMENT)
public class WechatAppInfoBean {
	/**
	 * This is the primary key. save() rejects a bean whose appid is empty, and it uses the appid
	 * to decide between insert and update.
	 */
	@Id
	@Column(name = "appid")
	@Comment("编号")
	private String appid;
	@Column(name = "name")
	@Comment("名称")
	private String name;
	@Column(name = "icon")
	@Comment("图标")
	private String icon;
	@Column(name = "secret")
	@Comment("密钥")
	private String secret;
	@Column(name = "accesstoken")
	@Comment("凭证")
	private String accesstoken;
	/**
	 * The shown code only stores and returns this value; nothing here checks it against the
	 * current time.
	 */
	@Column(name = "accesstokenexpiresin")
	@Comment("凭证有效时间")
	private int accesstokenexpiresin;

	@Column(name = "jsapiticket")
	@Comment("JS-API票据")
	private String jsapiticket;
	@Column(name = "jsapiticketexpiresin")
	@Comment("JS-API票据有效时间")
	private int jsapiticketexpiresin;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getAccesstoken() {
		return accesstoken;
	}

	public void setAccesstoken(String accesstoken) {
		this.accesstoken = accesstoken;
	}

	public int getAccesstokenexpiresin() {
		return accesstokenexpiresin;
	}

	public void setAccesstokenexpiresin(int accesstokenexpiresin) {
		this.accesstokenexpiresin = accesstokenexpiresin;
	}

	public String getJsapiticket() {
		return jsapiticket;
	}

	public void setJsapiticket(String jsapiticket) {
		this.jsapiticket = jsapiticket;
	}

	public int getJsapiticketexpiresin() {
		return jsapiticketexpiresin;
	}

	public void setJsapiticketexpiresin(int jsapiticketexpiresin) {
		this.jsapiticketexpiresin = jsapiticketexpiresin;
	}

}
