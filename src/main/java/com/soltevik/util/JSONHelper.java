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
				if (skip(field) || json.has(field.getName())) {
					continue;
				}
				try {
					field.setAccessible(true);
					Object value = field.get(obj);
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
		return Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
				|| Context.class.isAssignableFrom(field.getType());
	}

	/**
	 * JSON的值转为字段的类型：数字与数字文本互转，null对基本类型字段取默认值，
	 * 嵌套的JSON对象解析为字段类型的对象
	 */
	private static Object convert(Object value, Class<?> type) throws JSONException {
		if (value == null || value == JSONObject.NULL) {
			if (type == boolean.class) {
				return false;
			}
			return type.isPrimitive() ? convert(0, type) : null;
		}
		String text = value.toString();
		if (type == String.class) {
			return text;
		} else if (type == boolean.class || type == Boolean.class) {
			return value instanceof Boolean ? value : Boolean.valueOf(text);
		} else if (type == char.class || type == Character.class) {
			return text.length() > 0 ? text.charAt(0) : '\0';
		} else if (type.isPrimitive() || Number.class.isAssignableFrom(type)) {
			Number n = value instanceof Number ? (Number) value : Double.valueOf(text);
			if (type == int.class || type == Integer.class) {
				return n.intValue();
			} else if (type == long.class || type == Long.class) {
				return n.longValue();
			} else if (type == double.class || type == Double.class) {
				return n.doubleValue();
			} else if (type == float.class || type == Float.class) {
				return n.floatValue();
			} else if (type == short.class || type == Short.class) {
				return n.shortValue();
			} else if (type == byte.class || type == Byte.class) {
				return n.byteValue();
			}
		} else if (type.isInstance(value)) {
			return value;
		} else if (value instanceof JSONObject) {
			return parseObject((JSONObject) value, type);
		}
		return null;
	}
}
