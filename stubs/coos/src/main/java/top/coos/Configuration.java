// Stand-in for the top.coos framework, which is not in the repo: only the members that the plugins call.
package top.coos;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Configuration {

	public static final String FILE = "coos.properties";

	/**
	 * The settings of coos.properties on the classpath; empty when there is none.
	 */
	public static Map<String, String> loadProperties() {
		Map<String, String> map = new HashMap<String, String>();
		InputStream in = Configuration.class.getClassLoader().getResourceAsStream(FILE);
		if (in == null) {
			return map;
		}
		Properties properties = new Properties();
		try {
			try {
				properties.load(new InputStreamReader(in, "UTF-8"));
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		for (String name : properties.stringPropertyNames()) {
			map.put(name, properties.getProperty(name));
		}
		return map;
	}
}
