/*
 * Stand-in for xUtils 2's ViewUtils: inject(Activity) and inject(Object, View) look up the views of
 * the @ViewInject fields and set the @OnClick methods as click listeners, in the handler's class and
 * its own (non-Android) superclasses.
 */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Only Activity and root-View lookups; xUtils 2 also has inject(View) and preference screens.
 */
public class ViewUtils {

	private ViewUtils() {
	}

	/** 视图查找方式：Activity 或根 View */
	private interface Finder {
		View find(int id);
	}

	public static void inject(final Activity activity) {
		injectObject(activity, new Finder() {
			@Override
			public View find(int id) {
				return activity.findViewById(id);
			}
		});
	}

	public static void inject(Object handler, final View view) {
		injectObject(handler, new Finder() {
			@Override
			public View find(int id) {
				return view.findViewById(id);
			}
		});
	}

	private static void injectObject(final Object handler, Finder finder) {
		for (Class<?> type = handler.getClass(); type != null && !isFrameworkClass(type); type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				View view = finder.find(inject.value());
				if (view == null) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(handler, view);
				} catch (IllegalArgumentException | IllegalAccessException e) {
					// as xUtils does: a field of another type is left alone and logged
					android.util.Log.e("ViewUtils", "@ViewInject " + type.getName() + "." + field.getName()
							+ ": view 0x" + Integer.toHexString(inject.value()) + " is a " + view.getClass().getName(), e);
				}
			}
			for (final Method method : type.getDeclaredMethods()) {
				OnClick onClick = method.getAnnotation(OnClick.class);
				if (onClick == null) {
					continue;
				}
				method.setAccessible(true);
				for (int id : onClick.value()) {
					View view = finder.find(id);
					if (view == null) {
						continue;
					}
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							invoke(method, handler, v);
						}
					});
				}
			}
		}
	}

	private static void invoke(Method method, Object handler, View v) {
		try {
			method.invoke(handler, v);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static boolean isFrameworkClass(Class<?> type) {
		String name = type.getName();
		return name.startsWith("android.") || name.startsWith("java.");
	}
}
