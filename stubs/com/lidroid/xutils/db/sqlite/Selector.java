/*
 * Stand-in for xUtils 2's Selector: a query on one entity class (from, where, orderBy) that
 * DbUtils.findAll runs, with the where value passed as an SQL parameter.
 */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Selector {

	private static final List<String> OPERATORS = Arrays.asList("=", "!=", "<>", "<", ">", "<=", ">=", "LIKE");

	private final Class<?> entityType;
	private String whereColumn;
	private String whereOp;
	private Object whereValue;
	private final List<String> orderBy = new ArrayList<String>();

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String columnName, String op, Object value) {
		String upper = op.trim().toUpperCase();
		// xUtils also accepts IN and BETWEEN with a collection value; this stub throws for any
		// operator outside this list.
		if (!OPERATORS.contains(upper)) {
			throw new IllegalArgumentException("unsupported operator: " + op);
		}
		whereColumn = columnName;
		whereOp = upper;
		whereValue = value;
		return this;
	}

	public Selector orderBy(String columnName, boolean desc) {
		orderBy.add(quote(columnName) + (desc ? " DESC" : " ASC"));
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** WHERE 与 ORDER BY 子句（以空格开头），参数值加入 args */
	public String toClauses(List<String> args) {
		StringBuilder sb = new StringBuilder();
		if (whereColumn != null) {
			sb.append(" WHERE ").append(quote(whereColumn)).append(' ').append(whereOp).append(" ?");
			args.add(String.valueOf(whereValue));
		}
		for (int i = 0; i < orderBy.size(); i++) {
			sb.append(i == 0 ? " ORDER BY " : ", ").append(orderBy.get(i));
		}
		return sb.toString();
	}

	private static String quote(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}
}
