/*
 * Maps one row of the ROLE_INFO table through JPA column annotations. Each field carries a Comment
 * label and has a plain getter and setter. RoleService reads and writes these beans, and its save
 * method decides between insert and update from the roleid value alone.
 */
package top.coos.plugin.role.entity;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import top.coos.annotation.Comment;
import top.coos.plugin.role.constant.RoleConstant;

/**
 * 角色信息实体
 *
 */
@Table(name = RoleConstant.ROLE_INFO)
@Comment(RoleConstant.ROLE_INFO_COMMENT)
public class RoleInfoBean {

    /**
     * Primary key; RoleService.save treats a null or empty roleid as a new role and fills in a
     * generated id before inserting.
     */
    @Id
    @Column(name = "roleid")
    @Comment("编号")
    private String roleid;

    @Column(name = "name")
    @Comment("名称")
    private String name;

    /**
     * A primitive boolean, so a bean that was never set reads as false rather than null.
     */
    @Column(name = "forsuper")
    @Comment("用于超级角色")
    private boolean forsuper;

    @Column(name = "fordefault")
    @Comment("用于默认角色")
    private boolean fordefault;

    /**
     * Per the column comment, the cache value is 1 for users assigned this role and 0 otherwise.
     */
    @Column(name = "cachename")
    @Comment("缓存名称（被分配的用户则缓存值为1，否则为0）")
    private String cachename;

    /**
     * A primitive int that defaults to 0; RoleService filters on status only when the query map
     * holds a non-empty status value.
     */
    @Column(name = "status")
    @Comment("状态")
    private int status;

    /**
     * Nullable Integer; RoleService lists roles ordered by this column ascending, so it decides
     * display order.
     */
    @Column(name = "sequence")
    @Comment("顺序号")
    private Integer sequence;

    @Column(name = "createuserid")
    @Comment("创建用户")
    private String createuserid;

    /**
     * Stored as strings; RoleService.save does not fill the time or user fields, so the caller
     * must set them.
     */
    @Column(name = "createtime")
    @Comment("创建时间")
    private String createtime;

    @Column(name = "updatetime")
    @Comment("更新时间")
    private String updatetime;

    @Column(name = "updateuserid")
    @Comment("更新用户")
    private String updateuserid;


    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public String getCachename() {
        return cachename;
    }

    public void setCachename(String cachename) {
        this.cachename = cachename;
    }

    public boolean isForsuper() {
        return forsuper;
    }

    public void setForsuper(boolean forsuper) {
        this.forsuper = forsuper;
    }

    public boolean isFordefault() {
        return fordefault;
    }

    public void setFordefault(boolean fordefault) {
        this.fordefault = fordefault;
    }

    public String getCreateuserid() {
        return createuserid;
    }

    public void setCreateuserid(String createuserid) {
        this.createuserid = createuserid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getUpdateuserid() {
        return updateuserid;
    }

    public void setUpdateuserid(String updateuserid) {
        this.updateuserid = updateuserid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
