// Stand-in for the top.coos framework, which is not in the repo: only the members that the plugins call.
package top.coos.app.bean;

public class UrlBean {

	private final String url;

	private final String name;

	public UrlBean(String url, String name) {
		this.url = url;
		this.name = name;
	}

}
