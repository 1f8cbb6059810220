/*
 * Parses JSON with fastjson into a GeneralResultBean whose type parameter is bound at runtime to
 * the given class.
 */
package com.norsalia.dispatch.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norsalia.dispatch.beans.GeneralResultBean;

public class JsonUtils {

	public static <T> GeneralResultBean<T> parseGeneralResult(String json,
			Class<T> clazz) {
		GeneralResultBean<T> result;

		result = JSON.parseObject(json,
				new TypeReference<GeneralResultBean<T>>(clazz) {
				});

		return result;
	}
	
}
