// Stand-in for the top.coos framework, which is not in the repo: only the members that the plugins call.
package top.coos.app.bean;

public class MenuBean {

	private String menuid;

	public String getMenuid() {
		return menuid;
	}

	public void setMenuid(String menuid) {
		this.menuid = menuid;
	}
}
