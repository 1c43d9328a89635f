// Stand-in for the top.coos framework, which is not in the repo: only the members that the plugins call.
package top.coos.servlet.model;

import java.util.HashMap;

public class ModelMap extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;
}
