/*
 * Maps between objects and org.json by reflection, walking from the concrete class up through its
 * superclasses. toJSON writes each non-null field under its name. parseObject creates an instance
 * through the no-arg constructor and fills only the fields whose keys are present, passing each
 * value through convert. Both methods use skip, so the same fields are left out in both
 * directions.
 */
package com.soltevik.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 对象与JSON互转：JSON的键对应同名的字段（含父类的字段）。
 * 静态、transient字段和Context字段（如LoginSharedPreferences的context）不参与转换，
 * 解析时JSON里没有的键保持对象原来的值。
 */
public class JSONHelper {

	/**
	 * 对象转JSON文本
	 */
	public static String toJSON(Object obj) {
		JSONObject json = new JSONObject();
		if (obj == null) {
			return json.toString();
		}
		for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				// The walk starts at the runtime class, and json.has keeps the first value put, so
				// a subclass field wins over a superclass field with the same name.
				if (skip(field) || json.has(field.getName())) {
					continue;
				}
				try {
					field.setAccessible(true);
					Object value = field.get(obj);
					// Null fields are left out, so after parsing a null field and a missing key
					// look the same.
					if (value != null) {
						json.put(field.getName(), value);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return json.toString();
	}

	/**
	 * JSON文本解析为clazz的对象
	 */
	public static <T> T parseObject(String json, Class<T> clazz) throws JSONException {
		// Null or empty text gives null instead of an exception, while malformed text still throws
		// from the JSONObject constructor.
		if (TextUtil.isEmpty(json)) {
			return null;
		}
		return parseObject(new JSONObject(json), clazz);
	}

	/**
	 * JSON对象解析为clazz的对象（clazz须有无参构造方法）
	 */
	public static <T> T parseObject(JSONObject json, Class<T> clazz) throws JSONException {
		if (json == null) {
			return null;
		}
		T obj;
		try {
			// A missing or inaccessible no-arg constructor, or an exception thrown inside it, is
			// rethrown as a JSONException.
			obj = clazz.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new JSONException("cannot create " + clazz.getName() + ": " + e);
		}
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (skip(field) || !json.has(field.getName())) {
					continue;
				}
				Object value = json.get(field.getName());
				try {
					field.setAccessible(true);
					field.set(obj, convert(value, field.getType()));
				} catch (NumberFormatException e) {
					// Non-numeric text for an int field, such as "abc", surfaces as a
					// JSONException that names the field.
					throw new JSONException(field.getName() + ": " + e.getMessage());
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return obj;
	}

	private static boolean skip(Field field) {
		int mod = field.getModifiers();
		// Synthetic fields, such as an inner class's reference to its outer instance, are left
		// out.
		return Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
				|| Context.class.isAssignableFrom(field.getType());
	}

	/**
	 * JSON的值转为字段的类型（这些模型只有String和int字段）：int字段接受数字或数字文本，null取0
	 */
	private static Object convert(Object value, Class<?> type) {
		boolean isNull = value == null || value == JSONObject.NULL;
		if (type == int.class) {
			if (isNull) {
				return 0;
			}
			// Values are truncated toward zero: both 3.9 and "3.9" give 3, and the text "12" goes
			// through Double to give 12.
			return value instanceof Number ? ((Number) value).intValue()
					: Double.valueOf(value.toString()).intValue();
		}
		// For a String field, a number or a nested object is stored as its text; for example, 5
		// becomes "5".
		return isNull ? null : value.toString();
	}
}
