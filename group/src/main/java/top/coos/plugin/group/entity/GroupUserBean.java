/*
 * Maps one row of the table named by GroupConstant.GROUP_USER, which links a group to a user
 * through groupid and userid; all its fields are Strings, passed through unchecked.
 */
package top.coos.plugin.group.entity;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import top.coos.annotation.Comment;
import top.coos.plugin.group.constant.GroupConstant;

@Table(name = GroupConstant.GROUP_USER)
@Comment(GroupConstant.GROUP_USER_COMMENT)
public class GroupUserBean {

	/**
	 * This key is separate from the groupid and userid pair, so nothing in this bean stops the
	 * same group and user from being stored twice.
	 */
	@Id
	@Column(name = "id")
	@Comment("编号")
	private String id;

	@Column(name = "groupid")
	@Comment("组")
	private String groupid;

	@Column(name = "userid")
	@Comment("用户")
	private String userid;

	@Column(name = "createtime")
	@Comment("创建时间")
	private String createtime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
}
