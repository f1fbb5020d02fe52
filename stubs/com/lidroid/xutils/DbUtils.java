/*
 * Stand-in for xUtils 2's DbUtils: stores annotated entity objects in an Android SQLite database
 * (create, save, findAll(Selector), deleteById, deleteAll). A class maps to the table @Table names
 * (else its name with '.' as '_'), created on first use; every non-static, non-transient int or
 * String field is a column, named by @Column or else like the field; the id is the @Id field, an
 * auto-increment integer when it is an int. Values are always passed as SQL parameters.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {

	private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

	private final SQLiteDatabase database;
	private final Set<String> createdTables = Collections.synchronizedSet(new HashSet<String>());

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	public static DbUtils create(Context context, String dbName) {
		String path = context.getDatabasePath(dbName).getAbsolutePath();
		synchronized (INSTANCES) {
			DbUtils dbUtils = INSTANCES.get(path);
			if (dbUtils == null || !dbUtils.database.isOpen()) {
				dbUtils = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
				INSTANCES.put(path, dbUtils);
			}
			return dbUtils;
		}
	}

	public void save(Object entity) throws DbException {
		TableInfo table = TableInfo.of(entity.getClass());
		try {
			createTableIfNotExist(table);
			ContentValues values = new ContentValues();
			for (ColumnInfo column : table.columns) {
				if (column == table.id && table.autoIncrement) {
					continue;
				}
				column.put(values, column.field.get(entity));
			}
			database.insertOrThrow(table.quotedName, null, values);
		} catch (SQLException | IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	public void deleteById(Class<?> entityType, Object idValue) throws DbException {
		TableInfo table = TableInfo.of(entityType);
		try {
			createTableIfNotExist(table);
			database.delete(table.quotedName, table.id.quotedName + " = ?", new String[] { String.valueOf(idValue) });
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public void deleteAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		database.beginTransaction();
		try {
			for (Object entity : entities) {
				TableInfo table = TableInfo.of(entity.getClass());
				deleteById(entity.getClass(), table.id.field.get(entity));
			}
			database.setTransactionSuccessful();
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		} finally {
			database.endTransaction();
		}
	}

	public <T> List<T> findAll(Selector selector) throws DbException {
		TableInfo table = TableInfo.of(selector.getEntityType());
		List<String> args = new ArrayList<String>();
		String sql = "SELECT * FROM " + table.quotedName + selector.toClauses(args);
		List<T> result = new ArrayList<T>();
		Cursor cursor = null;
		try {
			// Creates a missing table and then returns an empty list, where xUtils returns null
			// when the entity's table does not exist.
			createTableIfNotExist(table);
			cursor = database.rawQuery(sql, args.toArray(new String[args.size()]));
			while (cursor.moveToNext()) {
				@SuppressWarnings("unchecked")
				T entity = (T) table.newInstance();
				for (ColumnInfo column : table.columns) {
					int index = cursor.getColumnIndex(column.name);
					if (index >= 0 && !cursor.isNull(index)) {
						column.field.set(entity, column.read(cursor, index));
					}
				}
				result.add(entity);
			}
		} catch (SQLException | ReflectiveOperationException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	private void createTableIfNotExist(TableInfo table) {
		if (createdTables.contains(table.name)) {
			return;
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.quotedName).append(" (");
		for (int i = 0; i < table.columns.size(); i++) {
			ColumnInfo column = table.columns.get(i);
			if (i > 0) {
				sql.append(", ");
			}
			sql.append(column.quotedName).append(' ').append(column.sqlType);
			if (column == table.id) {
				sql.append(table.autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
			}
		}
		sql.append(')');
		database.execSQL(sql.toString());
		createdTables.add(table.name);
	}

	/** 实体类与表的对应 */
	private static final class TableInfo {

		private static final Map<Class<?>, TableInfo> CACHE = new HashMap<Class<?>, TableInfo>();

		final Class<?> type;
		final String name;
		final String quotedName;
		final List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
		ColumnInfo id;
		boolean autoIncrement;

		static synchronized TableInfo of(Class<?> type) throws DbException {
			TableInfo info = CACHE.get(type);
			if (info == null) {
				info = new TableInfo(type);
				CACHE.put(type, info);
			}
			return info;
		}

		private TableInfo(Class<?> type) throws DbException {
			this.type = type;
			Table table = type.getAnnotation(Table.class);
			name = table != null && table.name().length() > 0 ? table.name() : type.getName().replace('.', '_');
			quotedName = quote(name);
			for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					int mod = field.getModifiers();
					String sqlType = ColumnInfo.sqlTypeOf(field.getType());
					if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || sqlType == null) {
						continue;
					}
					Column column = field.getAnnotation(Column.class);
					String columnName = column != null && column.column().length() > 0 ? column.column() : field.getName();
					ColumnInfo info = new ColumnInfo(field, columnName, sqlType);
					columns.add(info);
					if (field.isAnnotationPresent(Id.class)) {
						id = info;
					}
				}
			}
			// Throws when no field has @Id, where xUtils falls back to a field named id or _id.
			if (id == null) {
				throw new DbException("no @Id field in " + type.getName());
			}
			// Only an int id auto-increments here. In xUtils a long or Integer id does too unless
			// @NoAutoIncrement is set, and this stub never checks that annotation.
			autoIncrement = id.field.getType() == int.class;
		}

		Object newInstance() throws ReflectiveOperationException {
			Constructor<?> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		}
	}

	/** 字段与列的对应及类型转换 */
	private static final class ColumnInfo {

		final Field field;
		final String name;
		final String quotedName;
		final String sqlType;

		ColumnInfo(Field field, String name, String sqlType) {
			this.field = field;
			this.name = name;
			this.quotedName = quote(name);
			this.sqlType = sqlType;
			field.setAccessible(true);
		}

		/**
		 * Only int and String fields become columns here. xUtils also maps long, boolean, double,
		 * Date and other types, so fields of those types are not stored by this stub.
		 */
		static String sqlTypeOf(Class<?> t) {
			if (t == int.class) {
				return "INTEGER";
			}
			if (t == String.class) {
				return "TEXT";
			}
			return null;
		}

		void put(ContentValues values, Object value) {
			if (value instanceof Integer) {
				values.put(quotedName, (Integer) value);
			} else {
				values.put(quotedName, (String) value);
			}
		}

		Object read(Cursor cursor, int index) {
			return field.getType() == int.class ? cursor.getInt(index) : cursor.getString(index);
		}
	}

	private static String quote(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}
}
