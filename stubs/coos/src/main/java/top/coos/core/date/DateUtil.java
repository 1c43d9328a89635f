// Stand-in for the top.coos framework, which is not in the repo: only the members that the plugins call.
package top.coos.core.date;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
