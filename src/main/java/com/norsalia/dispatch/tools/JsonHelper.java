/*
 * Maps between JSON text and plain objects by reflection over each class's own declared fields. On
 * the reading side, the public JSON and JSONArray overloads parse text with org.json and then call
 * the private JSON(Object, JSONObject). That method picks a kind for each field from its type name
 * and sets the field, recursing through JSON(Class, String) for nested objects and list elements.
 * On the writing side, ToJSON builds the text by hand through ToObjectJSON or ToArrayJSON, using
 * getString and quote. Most errors are printed and swallowed, leaving fields unset or results
 * empty or null.
 */
package com.norsalia.dispatch.tools;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON操作工具类
 */
public class JsonHelper {
	private static final String TAG = "JsonHelper";
	/**
	 * When true, parse failures are also written to the Android log under TAG.
	 */
	public static boolean D;

	/**
	 * Fills an existing object; invalid JSON leaves j null, and the private overload then returns
	 * without touching obj.
	 */
	public static void JSON(Object obj, String json) {
		if (obj.getClass() instanceof Class<?>) {
			JSONObject j = null;
			try {
				j = new JSONObject(json);
			} catch (JSONException e) {
				e.printStackTrace();
				if (D)
					Log.i(TAG, e.getMessage());
			}
			JSON(obj, j);
		}
	}
	
	/**
	 * Fills an existing list: anything that is not a List is ignored, and the cast expects an
	 * ArrayList.
	 */
	public static <T> void JSON(Object obj, Class<T> clazz, String json) {
		if (obj instanceof List<?> || obj instanceof ArrayList<?>) {
			JSONArray j = null;
			try {
				j = new JSONArray(json);
			} catch (JSONException e) {
				e.printStackTrace();
				if (D)
					Log.i(TAG, e.getMessage());
			}
			JSONArray((ArrayList<T>)obj, clazz, j);
		}
	}

	/**
	 * The class needs a no-argument constructor, otherwise the result is null. Invalid JSON still
	 * returns the new instance with its default field values.
	 */
	public static <T> T JSON(Class<T> clazz, String json) {
		T t = null;

		try {
			t = clazz.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			t = null;
		}

		JSONObject j = null;
		try {
			j = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
			if (D)
				Log.i(TAG, e.getMessage());
		}

		JSON(t, j);

		return t;
	}

	/**
	 * Always returns a list, which is empty when the text is not a JSON array.
	 */
	public static <T> ArrayList<T> JSONArray(Class<T> clazz, String json) {
		ArrayList<T> ts = new ArrayList<T>();
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (jsonArray == null) {
			if (D)
				Log.d(TAG, "JSONArray parse is null");
		} else {
			JSONArray(ts, clazz, jsonArray);
		}
		return ts;
	}

	/**
	 * The element kind is decided once from clazz and applied to every element, and kinds other
	 * than CLASS, INT, LONG and STRING add nothing. Any exception ends the loop but keeps the
	 * elements already added.
	 */
	private static <T> void JSONArray(ArrayList<T> ts, Class<T> clazz,
			JSONArray jsonArray) {
		if (ts == null || jsonArray == null)
			return;
		try {
			ObjectEx result = getObjectExArray(clazz);
			for (int i = 0; i < jsonArray.length(); i++) {
				switch (result.objType) {
				case CLASS:
					ts.add((T) JSON(result.clazz, jsonArray.getJSONObject(i)
							.toString()));
					break;
				case INT:
					ts.add((T) Integer.valueOf(jsonArray.getInt(i)));
					break;
				case LONG:
					ts.add((T) Long.valueOf(jsonArray.getLong(i)));
					break;
				case STRING:
					String s = jsonArray.get(i).toString().trim();
					if (!"".equals(s)) {
						// Elements are added as trimmed strings, and blank elements are skipped.
						ts.add((T) s);
					}
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 对对象的字段的类型进行解析
	 * 
	 * @param cls
	 *            要解析的类型
	 * @return 返回ENUM值
	 */
	private static FieldType fieldTypeParse(Class<?> cls) {
		// Class.toString gives "class java.lang.Integer" for classes or "int" for primitives, so
		// the lowercased suffix is tested in this order: Integer gives INT, and any type ending in
		// "list", such as ArrayList, gives LIST. Types matching no suffix, including short, byte
		// and char, become CLASS and are read as nested objects.
		String toCompare = cls.toString().toLowerCase();
		if (toCompare.endsWith("string")) {
			return FieldType.STRING;
		} else if (toCompare.endsWith("int")
				|| toCompare.endsWith("integer")) {
			return FieldType.INT;
		} else if (toCompare.endsWith("long")) {
			return FieldType.LONG;
		} else if (toCompare.endsWith("float")) {
			return FieldType.FLOAT;
		} else if (toCompare.endsWith("double")) {
			return FieldType.DOUBLE;
		} else if (toCompare.endsWith("java.util.date")) {
			return FieldType.DATE;
		} else if (toCompare.endsWith("boolean")) {
			return FieldType.BOOLEAN;
		} else if (toCompare.endsWith("list")) {
			return FieldType.LIST;
		} else if (cls instanceof Class<?>) {
			return FieldType.CLASS;
		} else {
			return FieldType.NONE;
		}
	}

	@SuppressWarnings("unchecked")
	private static void JSON(Object obj, JSONObject json) {
		if (obj == null || json == null)
			return;

		// getDeclaredFields returns this class's own fields, static ones included, so inherited
		// fields are never filled.
		Class<?> selfClass = obj.getClass();

		// 获取成员
		Field[] fields = selfClass.getDeclaredFields();

		for (Field field : fields) {
			field.setAccessible(true); // 设置是否允许访问，不是修改原来的访问权限修饰词。
			String fieldName = field.getName();

			FieldType ft = fieldTypeParse(field.getType());

			// A leading "__" is dropped and an inner one becomes "-"; the JSON key is that name.
			if (fieldName.indexOf("__") == 0) {
				// replace acts on every occurrence, so "__id" becomes "id" and "content__type"
				// becomes "content-type".
				fieldName = fieldName.replace("__", "");
			} else if (fieldName.indexOf("__") > 0) {
				fieldName = fieldName.replace("__", "-");
			}
			// A missing key leaves the field at the value it already has.
			if (!json.has(fieldName)) {
				continue;
			}

			// An access, argument or JSON error skips only that field. The NumberFormatException
			// from parseFloat is an IllegalArgumentException, so it is caught here too.
			try {
				switch (ft) {
				case CLASS:
					JSONObject jsonObjSon = json.getJSONObject(fieldName);
					field.set(obj,
							JSON(field.getType(), jsonObjSon.toString()));
					break;
				case STRING:
					field.set(obj, json.getString(fieldName));
					break;
				case INT:
					field.set(obj, json.getInt(fieldName));
					break;
				case LONG:
					field.set(obj, json.getLong(fieldName));
					break;
				case FLOAT:
					field.set(obj, Float.parseFloat(json.getString(fieldName)));
					break;
				case DOUBLE:
					field.set(obj, json.getDouble(fieldName));
					break;
				case DATE:
					// The field gets the current time when the value is not in "/Date(millis)/"
					// form.
					Date d = new Date();
					try {
						d = DateTimeHelper.formatCsharpToDate(json.getString(fieldName));
					} catch (Exception e) {
						e.printStackTrace();
					}
					field.set(obj, d);
					break;
				case BOOLEAN:
					// JSON true, or the text "true" in any case, gives true; anything else, 1
					// included, gives false.
					field.set(obj, Boolean.parseBoolean(json.getString(fieldName)));
					break;
				case LIST:
					// The field is replaced by a new ArrayList whose element kind comes from the
					// field's generic argument. A raw List gives NONE, so every element is skipped
					// and the list stays empty.
					JSONArray jsonArrary = json.getJSONArray(fieldName);
					ArrayList<Object> ts = new ArrayList<Object>();
					ObjectEx result = getObjectEx(obj, field);
					for (int i = 0; i < jsonArrary.length(); i++) {
						switch (result.objType) {
						case CLASS:
							ts.add(JSON(result.clazz, jsonArrary.getJSONObject(
									i).toString()));
							break;
						case INT:
							ts.add(jsonArrary.getInt(i));
							break;
						case LONG:
							ts.add(jsonArrary.getLong(i));
							break;
						case STRING:
							String s = jsonArrary.get(i).toString().trim();
							if (!"".equals(s)) {
								ts.add(s);
							}
							break;
						default:
							break;
						}
					}
					field.set(obj, ts);
					break;
				default:
					break;
				}
			} catch (IllegalAccessException e) {
			} catch (IllegalArgumentException e) {
			} catch (JSONException e) {
			}
		}
	}

	/**
	 * Each Class type argument is first probed by creating an instance, which marks it CLASS or
	 * NONE; a name ending in String, int/Integer or long/Long then overrides that. For example,
	 * List<String> probes as CLASS and ends as STRING, while List<Integer> cannot be instantiated,
	 * goes to NONE and ends as INT. With several arguments, the last one decides.
	 */
	private static ObjectEx getObjectEx(Object obj, Field field) {
		ObjectEx objEx = new ObjectEx();
		Type type = field.getGenericType();
		if (type instanceof ParameterizedType) {
			ParameterizedType pt = (ParameterizedType) type;
			Type[] ts = pt.getActualTypeArguments();
			for (int i = 0; i < ts.length; i++) {
				if (ts[i] instanceof Class<?>) {
					try {
						Class<?> clazz = (Class<?>) ts[i];
						objEx.obj = clazz.newInstance();// 获取实例
						objEx.objType = FieldType.CLASS;
						objEx.clazz = clazz;
					} catch (Exception e) {
						objEx.objType = FieldType.NONE;
					}
					if (D)
						Log.i(TAG, ts[i].toString());
				}
				if (ts[i].toString().endsWith("String")) {
					objEx.objType = FieldType.STRING;
				} else if (ts[i].toString().endsWith("int") || ts[i].toString().endsWith("Integer")) {
					objEx.objType = FieldType.INT;
				} else if (ts[i].toString().endsWith("long") || ts[i].toString().endsWith("Long")) {
					objEx.objType = FieldType.LONG;
				}
			}
		}
		return objEx;
	}

	@SuppressWarnings("unchecked")
	private static <T> ObjectEx getObjectExArray(Class<?> clazz) {
		ObjectEx objEx = new ObjectEx();
		if (clazz.getClass() instanceof Class<?>) {
			try {
				objEx.obj = ((Class<T>) clazz).newInstance();// 获取实例
				objEx.objType = FieldType.CLASS;
				objEx.clazz = clazz;
			} catch (Exception e) {
				objEx.objType = FieldType.NONE;
			}
		}
		if (clazz.toString().endsWith("String")) {
			objEx.objType = FieldType.STRING;
		} else if (clazz.toString().endsWith("int") || clazz.toString().endsWith("Integer")) {
			objEx.objType = FieldType.INT;
		} else if (clazz.toString().endsWith("long") || clazz.toString().endsWith("Long")) {
			objEx.objType = FieldType.LONG;
		}
		return objEx;
	}

	enum FieldType {
		STRING, INT, LONG, DOUBLE, FLOAT, BOOLEAN, DATE, LIST, // 集合
		CLASS, // 类类型
		NONE
	}

	/**
	 * Holds the probe result: objType chooses the conversion, clazz is the class used for CLASS
	 * recursion, and obj keeps the probe instance.
	 */
	static private class ObjectEx {
		public Object obj;
		public FieldType objType;
		public Class<?> clazz;

		public ObjectEx() {
			obj = null;
			objType = FieldType.NONE;
			clazz = null;
		}
	}

	// ---------------------------------------- 形成JSON字符串
	public static <T> String ToJSON(List<T> ts) {
		return ToArrayJSON(ts);
	}

	public static String ToJSON(Object t) {
		return ToObjectJSON(t);
	}

	/**
	 * Keys are the raw field names, without the "__" mapping used when reading. A field whose
	 * value cannot be written, such as a null number, is skipped. For example, String name = "a"
	 * and int n = 2 give { "name":"a", "n":2}.
	 */
	private static String ToObjectJSON(Object t) {
		String json = "";

		if (t == null)
			return json;

		if (t.getClass() instanceof Class<?>) {
			Field[] fList = t.getClass().getDeclaredFields();
			json = "{";
			for (int j = 0; j < fList.length; j++) {
				Field f = fList[j];
				f.setAccessible(true);
				String keyString = f.getName();
				Class<?> c = f.getType();
				String typeString = c.toString().toLowerCase();

				boolean blnVal = true;
				if (typeString.endsWith("string") || typeString.endsWith("char") || typeString.endsWith("character")) {
					try {
						// A null string is written as an empty JSON string.
						json += getString(keyString, quote(f.get(t) == null ? "" : f.get(t).toString()));
					} catch (Exception e) {
						blnVal = false;
						continue;
					}

				} else if (typeString.endsWith("int")
						|| typeString.endsWith("integer") || typeString.endsWith("long")
						|| typeString.endsWith("short") || typeString.endsWith("byte")) {
					try {
						json += getString(keyString, f.get(t).toString());
					} catch (Exception e) {
						e.printStackTrace();
						blnVal = false;
						continue;
					}

				} else if (typeString.endsWith("float") || typeString.endsWith("double")) {
					try {
						json += getString(keyString, f.get(t).toString());
					} catch (Exception e) {
						e.printStackTrace();
						blnVal = false;
						continue;
					}

				} else if (typeString.endsWith("date")) {
					try {
						// Written in the "/Date(millis)/" form that formatCsharpToDate reads.
						json += getString(keyString, "\"/Date(" + ((Date) f.get(t)).getTime() + ")/\"");
					} catch (Exception e) {
						e.printStackTrace();
						blnVal = false;
						continue;
					}
				} else if (typeString.endsWith("list")) {
					try {
						json += getString(keyString,
								ToArrayJSON((List<?>) f.get(t)));
					} catch (Exception e) {
						e.printStackTrace();
						blnVal = false;
						continue;
					}
				} else if (typeString.endsWith("boolean")) {
					try {
						// Booleans are written as unquoted 1 or 0.
						json += getString(keyString, "true".equals(f.get(t).toString()
								.toLowerCase()) ? "1" : "0");
					} catch (Exception e) {
						e.printStackTrace();
						blnVal = false;
						continue;
					}
				} else if (c instanceof Class<?>) {// 自定义的类型
					try {
						json += getString(keyString, f.get(t) == null ? "null" : ToJSON(f.get(t)));
					} catch (Exception e) {
						e.printStackTrace();
						blnVal = false;
						continue;
					}
				}else{
					blnVal = false;
				}

				// The comma depends on the field's index, so a skipped last field leaves a
				// trailing comma, taken off before the closing brace.
				json += blnVal ? ("" + (j < fList.length - 1 ? "," : ""))
						: "";

			}
			if (json.endsWith(","))
				json = json.substring(0, json.length() - 1);
			json += "}";
		}
		return json;
	}

	/**
	 * Writes only objects whose runtime class name ends in "List", such as ArrayList or
	 * LinkedList; anything else, or null, gives "[]". Each element is dispatched on its own
	 * runtime class, so a null element throws out to the caller.
	 */
	private static String ToArrayJSON(Object t) {
		String json = "[]";

		if (t == null)
			return json;

		if (t.getClass().toString().endsWith("List")) {
			List<?> list = (List<?>) t;
			json = "[";
			for (int j = 0; j < list.size(); j++) {
				boolean blnVal = true;

				Class<?> c = list.get(j).getClass();

				String typeString = c.toString().toLowerCase();

				if (typeString.endsWith("string") || typeString.endsWith("char") || typeString.endsWith("character")) {
					json += quote(list.get(j).toString());
				} else if (typeString.endsWith("int")
						|| typeString.endsWith("integer") || typeString.endsWith("long")
						|| typeString.endsWith("short") || typeString.endsWith("byte")) {
					json += list.get(j).toString();
				} else if (typeString.endsWith("float") || typeString.endsWith("double")) {
					json += list.get(j).toString();
				} else if (typeString.endsWith("date")) {
					// Dates in a list are written with Date.toString, not in the "/Date(millis)/"
					// form used for fields.
					json += "\"" + list.get(j).toString() + "\"";
				} else if (typeString.endsWith("boolean")) {
					json += "true".equals(list.get(j).toString().toLowerCase()) ? "1"
							: "0";
				} else if (c instanceof Class<?>) {// 自定义的类型
					json += ToJSON(list.get(j));
				}else{
					blnVal = false;
				}

				json += blnVal ? (""
						+ (j < list.size() - 1 ? "," : "")) : "";
			}
			json += "]";
		}

		return json;
	}

	/**
	 * The value is inserted unchanged, so callers quote strings first; the leading space is part
	 * of the output.
	 */
	private static String getString(String pk, String pv) {
		return " \"" + pk + "\":" + pv;
	}

	/** The text as a JSON string: backslashes, quotes, slashes, newlines, carriage returns and tabs escaped. */
	private static String quote(String s) {
		// Backslashes are doubled first so that the backslashes added by the later replacements
		// are not doubled again.
		s = s.replace("\\", "\\\\");
		s = s.replace("\"", "\\\"");
		s = s.replace("/", "\\/");
		s = s.replace("\n", "\\n");
		s = s.replace("\r", "\\r");
		s = s.replace("\t", "\\t");
		return "\"" + s + "\"";
	}
}
