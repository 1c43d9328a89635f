// Stand-in for the top.coos framework, which is not in the repo: only the members that the plugins call.
package top.coos.db.sql;

import java.util.Map;

public class SqlAndParam {

	private final String sql;

	private final Map<String, Object> param;

	private String countSql;

	public SqlAndParam(String sql, Map<String, Object> param) {
		this.sql = sql;
		this.param = param;
	}

	public String getSql() {
		return sql;
	}

	public Map<String, Object> getParam() {
		return param;
	}

	public String getCountSql() {
		return countSql;
	}

	public void setCountSql(String countSql) {
		this.countSql = countSql;
	}
}
