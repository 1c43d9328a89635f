// Stand-in for the top.coos framework, which is not in the repo: only the members that the plugins call.
package top.coos.app.plugin;

/**
 * A plugin that another relies on. A required one must be loaded first; one that is not required
 * is loaded first only where it is present.
 */
public class RelyPlugin {

	private final String name;

	private final String version;

	private final boolean required;

	public RelyPlugin(String name, String version, boolean required) {
		this.name = name;
		this.version = version;
		this.required = required;
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public boolean isRequired() {
		return required;
	}
}
