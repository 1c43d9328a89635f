/*
 * Maps a row of the USER_INFO table onto an object by adding five columns to UserBean, each
 * private field bound by @Column to a column of the same name and labelled through @Comment. The
 * int fields status and onlinestatus read 0 until set, while image, phone and email stay null. The
 * getters and setters only read and write these fields.
 */
package top.coos.plugin.user.entity;

import javax.persistence.Column;
import javax.persistence.Table;

import top.coos.annotation.Comment;
import top.coos.app.bean.UserBean;
import top.coos.plugin.user.constant.UserConstant;

/**
 * A user of USER_INFO. Its key userid, with loginname, username and password, comes from UserBean.
 */
@Table(name = UserConstant.USER_INFO)
@Comment(UserConstant.USER_INFO_COMMENT)
public class UserInfoBean extends UserBean {

	@Column(name = "status")
	@Comment("状态")
	private int status;

	/**
	 * Held apart from status; its label marks it as online state.
	 */
	@Column(name = "onlinestatus")
	@Comment("在线状态")
	private int onlinestatus;

	@Column(name = "image")
	@Comment("头像")
	private String image;

	@Column(name = "phone")
	@Comment("手机")
	private String phone;

	@Column(name = "email")
	@Comment("邮箱")
	private String email;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getOnlinestatus() {
		return onlinestatus;
	}

	public void setOnlinestatus(int onlinestatus) {
		this.onlinestatus = onlinestatus;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
