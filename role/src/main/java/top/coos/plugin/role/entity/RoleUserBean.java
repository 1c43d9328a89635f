/*
 * Maps one row of the table named by RoleConstant.ROLE_USER, linking a role to a user through
 * roleid and userid; the accessors store and return values unchanged.
 */
package top.coos.plugin.role.entity;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import top.coos.annotation.Comment;
import top.coos.plugin.role.constant.RoleConstant;

@Table(name = RoleConstant.ROLE_USER)
@Comment(RoleConstant.ROLE_USER_COMMENT)
public class RoleUserBean {

    /**
     * A key of its own, separate from the roleid and userid pair, so this bean does nothing to
     * keep that pair unique.
     */
    @Id
    @Column(name = "id")
    @Comment("编号")
    private String id;

    @Column(name = "roleid")
    @Comment("角色")
    private String roleid;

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

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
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
