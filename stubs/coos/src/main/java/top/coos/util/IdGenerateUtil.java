// Stand-in for the top.coos framework, which is not in the repo: only the members that the plugins call.
package top.coos.util;

import java.util.UUID;

public class IdGenerateUtil {

	public static String generate() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
