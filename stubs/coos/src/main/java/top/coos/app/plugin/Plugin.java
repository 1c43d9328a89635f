// Stand-in for the top.coos framework, which is not in the repo: only the members that the plugins call.
package top.coos.app.plugin;

import java.util.ArrayList;
import java.util.List;

import top.coos.app.Application;
import top.coos.app.bean.InputBean;
import top.coos.app.bean.UrlBean;

public abstract class Plugin {

	public abstract String getName();

	public abstract String getVersion();

	public abstract String getDescription();

	public abstract List<UrlBean> getUrls();

	public List<RelyPlugin> getRely() {
		return new ArrayList<RelyPlugin>();
	}

	public List<InputBean> getInputs() {
		return new ArrayList<InputBean>();
	}

	public void initializationData(Application application) {
	}
}
