// Stand-in for the top.coos framework, which is not in the repo: only the members that the plugins call.
package top.coos.servlet.resolve;

import java.util.regex.Pattern;

public class ServletPathResolve {

	/**
	 * Whether the path matches the rule: the same path, where each * of the rule stands for any
	 * text.
	 */
	public static boolean validate(String path, String rule) {
		if (path == null || rule == null) {
			return false;
		}
		return Pattern.matches(Pattern.quote(rule).replace("*", "\\E.*\\Q"), path);
	}
}
