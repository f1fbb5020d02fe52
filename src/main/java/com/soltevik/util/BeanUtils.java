/*
 * Copies field values from one object to another by reflection. It walks the target's class chain
 * and copies only at the levels the source also belongs to, so copying between a base class and a
 * subclass fills just the fields they share.
 */
package com.soltevik.util;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 实体对象属性复制
 */
public class BeanUtils {

	/**
	 * 把source的字段值复制到target上：复制target所属类（及父类）中source也具有的字段，静态与final字段除外。
	 * 值为null的Context字段不复制，目标对象保留自己的context。
	 */
	public static void copyProperties(Object source, Object target) {
		if (source == null || target == null) {
			return;
		}
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			// Skipping levels the source does not belong to keeps field.get from throwing. For
			// example, copying a Base into a Sub copies Base's fields and leaves Sub's own fields
			// unchanged.
			if (!c.isInstance(source)) {
				continue;
			}
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
					continue;
				}
				try {
					field.setAccessible(true);
					Object value = field.get(source);
					if (value == null && Context.class.isAssignableFrom(field.getType())) {
						continue;
					}
					field.set(target, value);
				} catch (IllegalAccessException e) {
					// A field that cannot be accessed is logged and skipped, and the remaining
					// fields are still copied.
					e.printStackTrace();
				}
			}
		}
	}
}
