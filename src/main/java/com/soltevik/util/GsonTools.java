/*
 * Turns an org.json array into a list of model objects. Each element is serialised back to text
 * and Gson maps that text onto the given class.
 */
package com.soltevik.util;

import com.google.gson.Gson;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson解析工具：服务器返回的JSON键与实体类的字段同名
 */
public class GsonTools {

	/**
	 * 把JSON数组的每一项解析成cls的对象
	 * 
	 * @return 可修改的列表（调用者会追加、排序），数组为null时为空列表，从不返回null
	 */
	public static <T> List<T> getResultListCls(JSONArray jsonArray, Class<T> cls) {
		List<T> list = new ArrayList<T>();
		if (jsonArray == null) {
			return list;
		}
		Gson gson = new Gson();
		for (int i = 0; i < jsonArray.length(); i++) {
			// String.valueOf turns a null or JSON-null element into the text "null", which Gson
			// maps to null, so the list can hold null entries.
			list.add(gson.fromJson(String.valueOf(jsonArray.opt(i)), cls));
		}
		return list;
	}
}
