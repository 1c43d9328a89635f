/*
 * Maps one row of the table named by RoleConstant.ROLE_MENU, linking a role to a menu through
 * roleid and menuid. Each is a String holding the other table's key as the caller sets it, and
 * nothing here checks that either one exists.
 */
package top.coos.plugin.role.entity;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import top.coos.annotation.Comment;
import top.coos.plugin.role.constant.RoleConstant;

@Table(name = RoleConstant.ROLE_MENU)
@Comment(RoleConstant.ROLE_MENU_COMMENT)
public class RoleMenuBean {

    @Id
    @Column(name = "id")
    @Comment("编号")
    private String id;

    @Column(name = "roleid")
    @Comment("角色")
    private String roleid;

    @Column(name = "menuid")
    @Comment("菜单")
    private String menuid;

    /**
     * The creation time is kept as text, in whatever format the caller sets.
     */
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

    public String getMenuid() {
        return menuid;
    }

    public void setMenuid(String menuid) {
        this.menuid = menuid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
