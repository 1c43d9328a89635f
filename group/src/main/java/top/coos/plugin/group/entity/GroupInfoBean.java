/*
 * Maps one row of the table named by GroupConstant.GROUP_INFO to a plain bean through
 * javax.persistence annotations, with groupid as the primary key. The Comment annotations carry a
 * description of the table and of each column. The getters and setters pass values straight
 * through, with no checks or conversion.
 */
package top.coos.plugin.group.entity;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import top.coos.annotation.Comment;
import top.coos.plugin.group.constant.GroupConstant;

@Table(name = GroupConstant.GROUP_INFO)
@Comment(GroupConstant.GROUP_INFO_COMMENT)
public class GroupInfoBean {

	@Id
	@Column(name = "groupid")
	@Comment("编号")
	private String groupid;

	@Column(name = "name")
	@Comment("名称")
	private String name;

	/**
	 * A primitive boolean, so a new bean reads false until it is set.
	 */
	@Column(name = "fordefault")
	@Comment("用于默认组")
	private boolean fordefault;

	@Column(name = "cachename")
	@Comment("缓存名称（组内用户缓存值为1，否则为0）")
	private String cachename;

	/**
	 * A primitive int that starts at 0, unlike sequence, which is an Integer and stays null until
	 * it is set.
	 */
	@Column(name = "status")
	@Comment("状态")
	private int status;

	@Column(name = "sequence")
	@Comment("顺序号")
	private Integer sequence;

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isFordefault() {
		return fordefault;
	}

	public void setFordefault(boolean fordefault) {
		this.fordefault = fordefault;
	}

	public String getCachename() {
		return cachename;
	}

	public void setCachename(String cachename) {
		this.cachename = cachename;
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
}
