/*
 * Maps one row of the table named by MenuConstant.MENU_INFO to a bean through javax.persistence
 * annotations, keyed by menuid. Each row holds the menu's url and three flags, for login,
 * authorization and navigation. The accessors pass values through with no checks.
 */
package top.coos.plugin.menu.entity;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import top.coos.annotation.Comment;
import top.coos.plugin.menu.constant.MenuConstant;

@Table(name = MenuConstant.MENU_INFO)
@Comment(MenuConstant.MENU_INFO_COMMENT)
public class MenuInfoBean {

	@Id
	@Column(name = "menuid")
	@Comment("编号")
	private String menuid;

	@Column(name = "name")
	@Comment("名称")
	private String name;

	@Column(name = "url")
	@Comment("地址")
	private String url;

	/**
	 * Starts at 0 on a new bean, while the Integer sequence below starts as null, so any ordering
	 * by sequence has to allow for null.
	 */
	@Column(name = "status")
	@Comment("状态")
	private int status;

	@Column(name = "sequence")
	@Comment("顺序号")
	private Integer sequence;

	/**
	 * All three flags are primitive booleans, so each reads false until it is set; the JavaBeans
	 * is-getters expose them.
	 */
	@Column(name = "shouldlogin")
	@Comment("需要登录")
	private boolean shouldlogin;

	@Column(name = "shouldauthorize")
	@Comment("需要授权")
	private boolean shouldauthorize;

	@Column(name = "fornav")
	@Comment("用于导航")
	private boolean fornav;

	public String getMenuid() {
		return menuid;
	}

	public void setMenuid(String menuid) {
		this.menuid = menuid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	public boolean isShouldlogin() {
		return shouldlogin;
	}

	public void setShouldlogin(boolean shouldlogin) {
		this.shouldlogin = shouldlogin;
	}

	public boolean isShouldauthorize() {
		return shouldauthorize;
	}

	public void setShouldauthorize(boolean shouldauthorize) {
		this.shouldauthorize = shouldauthorize;
	}

	public boolean isFornav() {
		return fornav;
	}

	public void setFornav(boolean fornav) {
		this.fornav = fornav;
	}
}
