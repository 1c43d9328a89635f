// Stand-in for the top.coos framework, which is not in the repo: only the members that the plugins call.
package top.coos.app.service;

import java.sql.SQLException;
import java.util.Map;

import top.coos.app.Application;
import top.coos.service.Service;

public class AppService {

	protected Application application;

	public AppService(Application application) {
		this.application = application;
	}

	/**
	 * The table's name where the database holds that table, else null.
	 */
	public String getRealtablename(String table, Map<String, Object> data) {
		try {
			return application.getService().hasTable(table) ? table : null;
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public Service getServiceByTableName(String table) {
		return application.getService();
	}
}
