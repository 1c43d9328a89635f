// Stand-in for the top.coos framework, which is not in the repo: only the members that the plugins call.
package top.coos.service;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.DataSource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;

import top.coos.bean.result.PageResultBean;

/**
 * Runs SQL on the application's database. The SQL names its parameters (:name), bound from the
 * param map; rows are maps keyed by lower-case column names, or beans whose properties carry
 * those names.
 */
public class Service {

	private static final Pattern PARAMETER = Pattern.compile(":(\\w+)");

	private final DataSource dataSource;

	public Service(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public <T> List<T> queryList(Class<T> type, String sql, Map<String, Object> param) throws SQLException {
		List<T> list = new ArrayList<T>();
		for (Map<String, Object> row : queryList(sql, param)) {
			list.add(TypeUtils.castToJavaBean(row, type));
		}
		return list;
	}

	public List<Map<String, Object>> queryList(String sql, Map<String, Object> param) throws SQLException {
		List<Object> values = new ArrayList<Object>();
		String jdbcSql = bind(sql, param, values);
		try (Connection connection = dataSource.getConnection();
				PreparedStatement statement = prepare(connection, jdbcSql, values);
				ResultSet resultSet = statement.executeQuery()) {
			ResultSetMetaData meta = resultSet.getMetaData();
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			while (resultSet.next()) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					row.put(meta.getColumnLabel(i).toLowerCase(), resultSet.getObject(i));
				}
				rows.add(row);
			}
			return rows;
		}
	}

	public <T> PageResultBean<T> queryPage(Class<T> type, String countSql, String sql, Map<String, Object> param,
			int pageSize, int currentPage) throws SQLException {
		PageResultBean<T> result = new PageResultBean<T>();
		result.setValue(queryList(type, pageSql(sql, pageSize, currentPage), param));
		return page(result, countSql, param, pageSize, currentPage);
	}

	public PageResultBean<Map<String, Object>> queryPage(String countSql, String sql, Map<String, Object> param,
			int pageSize, int currentPage) throws SQLException {
		PageResultBean<Map<String, Object>> result = new PageResultBean<Map<String, Object>>();
		result.setValue(queryList(pageSql(sql, pageSize, currentPage), param));
		return page(result, countSql, param, pageSize, currentPage);
	}

	public <T> T queryOne(Class<T> type, String sql, Map<String, Object> param) throws SQLException {
		List<T> list = queryList(type, sql, param);
		return list.isEmpty() ? null : list.get(0);
	}

	public long queryCount(String sql, Map<String, Object> param) throws SQLException {
		List<Map<String, Object>> rows = queryList(sql, param);
		return ((Number) rows.get(0).values().iterator().next()).longValue();
	}

	/**
	 * Inserts the bean's non-null properties that are columns of the table.
	 */
	public <T> T save(T bean, String table) throws SQLException {
		Map<String, Object> data = columns(bean, table);
		StringBuilder names = new StringBuilder();
		StringBuilder values = new StringBuilder();
		for (String name : data.keySet()) {
			names.append(names.length() == 0 ? "" : ",").append(name);
			values.append(values.length() == 0 ? ":" : ",:").append(name);
		}
		executeSql("INSERT INTO " + table + " (" + names + ") VALUES (" + values + ")", data);
		return bean;
	}

	/**
	 * Updates the table's row that has the bean's key, with the bean's other non-null properties.
	 */
	public <T> T update(T bean, String table) throws SQLException {
		Map<String, Object> data = columns(bean, table);
		List<String> keys = primaryKeys(table);
		StringBuilder set = new StringBuilder();
		StringBuilder where = new StringBuilder(" 1=1 ");
		for (String name : data.keySet()) {
			if (keys.contains(name)) {
				where.append(" AND ").append(name).append("=:").append(name);
			} else {
				set.append(set.length() == 0 ? "" : ",").append(name).append("=:").append(name);
			}
		}
		if (set.length() > 0) {
			executeSql("UPDATE " + table + " SET " + set + " WHERE " + where, data);
		}
		return bean;
	}

	public int executeSql(String sql, Map<String, Object> param) throws SQLException {
		List<Object> values = new ArrayList<Object>();
		String jdbcSql = bind(sql, param, values);
		try (Connection connection = dataSource.getConnection();
				PreparedStatement statement = prepare(connection, jdbcSql, values)) {
			return statement.executeUpdate();
		}
	}

	public boolean hasTable(String table) throws SQLException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("name", table.toUpperCase());
		return queryCount("SELECT COUNT(1) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME=:name", param) > 0;
	}

	private <T> PageResultBean<T> page(PageResultBean<T> result, String countSql, Map<String, Object> param,
			int pageSize, int currentPage) throws SQLException {
		result.setTotalcount(queryCount(countSql, param));
		result.setPagesize(pageSize);
		result.setPageindex(currentPage);
		return result;
	}

	private static String pageSql(String sql, int pageSize, int currentPage) {
		return sql + " LIMIT " + pageSize + " OFFSET " + (Math.max(currentPage, 1) - 1) * pageSize;
	}

	private Map<String, Object> columns(Object bean, String table) throws SQLException {
		Map<?, ?> properties = (Map<?, ?>) JSON.toJSON(bean);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		try (Connection connection = dataSource.getConnection();
				ResultSet columns = connection.getMetaData().getColumns(null, null, table.toUpperCase(), null)) {
			while (columns.next()) {
				String name = columns.getString("COLUMN_NAME").toLowerCase();
				if (properties.get(name) != null) {
					data.put(name, properties.get(name));
				}
			}
		}
		return data;
	}

	private List<String> primaryKeys(String table) throws SQLException {
		List<String> keys = new ArrayList<String>();
		try (Connection connection = dataSource.getConnection()) {
			DatabaseMetaData meta = connection.getMetaData();
			try (ResultSet resultSet = meta.getPrimaryKeys(null, null, table.toUpperCase())) {
				while (resultSet.next()) {
					keys.add(resultSet.getString("COLUMN_NAME").toLowerCase());
				}
			}
		}
		return keys;
	}

	/**
	 * Turns each :name of the SQL into ?, and adds its value to values; booleans go in as 1 or 0.
	 */
	private static String bind(String sql, Map<String, Object> param, List<Object> values) {
		Matcher matcher = PARAMETER.matcher(sql);
		StringBuffer jdbcSql = new StringBuffer();
		while (matcher.find()) {
			Object value = param == null ? null : param.get(matcher.group(1));
			if (value instanceof Boolean) {
				value = (Boolean) value ? 1 : 0;
			}
			values.add(value);
			matcher.appendReplacement(jdbcSql, "?");
		}
		matcher.appendTail(jdbcSql);
		return jdbcSql.toString();
	}

	private static PreparedStatement prepare(Connection connection, String sql, List<Object> values)
			throws SQLException {
		PreparedStatement statement = connection.prepareStatement(sql);
		for (int i = 0; i < values.size(); i++) {
			statement.setObject(i + 1, values.get(i));
		}
		return statement;
	}
}
