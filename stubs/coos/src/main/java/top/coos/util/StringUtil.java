// Stand-in for the top.coos framework, which is not in the repo: only the members that the plugins call.
package top.coos.util;

public class StringUtil {

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}
}
