/*
 * Converts between JSON text, maps, lists, string arrays and getter-based beans using org.json.
 * The parsers log the error and return null for null, empty or unparsable input. They keep nested
 * values as the org.json objects they parse into. maptoJsonString builds the flat JSON object,
 * with every value as a string, that the bridge classes send to Lua.
 */
package org.cocos2dx.lua;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于JSON类型的工具。
 */
public class JsonUtil {

	
	/**
	 * Bean转Map类型。
	 * @param obj
	 * @return
	 */
	public static Map<String, Object> beanToMap(Object obj) {
		Map<String, Object> params = new HashMap<String, Object>();
		// getDeclaredMethods sees only methods declared on the bean's own class, not inherited
		// getters. A getter that cannot be invoked, for example a private one or one that needs
		// arguments, throws; the error is logged and the key gets an empty string.
		Method[] methods = obj.getClass().getDeclaredMethods();
		for (int i = 0; i < methods.length; i++) {
			Method method = methods[i];
			if (method.getName().startsWith("get")) {
				// The whole name is lower-cased before "get" is cut off, so getUserName becomes
				// the key "username". Getters that differ only in case share one key, and the one
				// later in method order overwrites the other.
				String field = method.getName().toLowerCase(Locale.ENGLISH);
				field = field.substring(3);
				Object value = null;
				try {
					value = method.invoke(obj);
				} catch (Exception e) {
					LogUtil.e("error"+e.toString());
				}
				if (value == null) {
					value = "";
				}
				params.put(field, value.toString());
			}
		}
		return params;
	}
	/**
	 * Json Array字符串装String[]。
	 * @param jsonArray
	 * @return
	 */
	public static String[] jsonArrayToStringArray(String jsonArray){
		String[] strings = null;
		if (jsonArray!=null && jsonArray.length()>0) {
			JSONArray array;
			try {
				array = new JSONArray(jsonArray);
				strings = new String[array.length()];
				for(int i=0;i<array.length();i++){
					// A JSON null becomes the text "null", and nested arrays or objects become
					// their JSON text.
					strings[i] = String.valueOf(array.get(i));
				}
			} catch (JSONException e) {
				LogUtil.e("error:jsonArray->%s",e.toString());
			}
		}
		return strings;
	}
	/**
	 * Json String转List Key 是String,Value 是Object
	 * @param jsonObject
	 * @return
	 */
	public static List<Map<String, Object>> jsonObjectToList(String jsonObject){
		List<Map<String, Object>> listDatas = null;
		if (jsonObject!=null && jsonObject.length()>0) {
			JSONArray jsonArray;
			try {
				jsonArray = new JSONArray(jsonObject);
				listDatas = new ArrayList<Map<String,Object>>();
				for (int i = 0; i < jsonArray.length(); i++) {
					// An element that is not an object throws JSONException, which the catch handles.
					JSONObject object = jsonArray.getJSONObject(i);
					Iterator<String> keys = object.keys();
					Map<String, Object> datas = new HashMap<String, Object>();
					while(keys.hasNext()){
						String key = keys.next();
						Object value = object.get(key);
						datas.put(key, value);
					}
					listDatas.add(datas);
				}
			} catch (JSONException e) {
				LogUtil.e("error:jsonObject->%s",e.toString());
			}
		}
		// Bad JSON gives null; an element that is not an object ends the list before it.
		return listDatas;
	}

	/**
	 * Json String装Map Key 是String,Value 是Object
	 * @param json
	 * @return
	 */
	public static Map<String, Object> jsonToMap(String json){
		Map<String, Object> datas = null;
		if (json!=null && json.length()>0) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(json);
				Iterator<String> keys = jsonObject.keys();
				datas = new HashMap<String, Object>();
				while(keys.hasNext()){
					String key = keys.next();
					// Nested objects and arrays stay as JSONObject or JSONArray and are not turned
					// into maps.
					Object value = jsonObject.get(key);
					datas.put(key, value);
				}
			} catch (JSONException e) {
				LogUtil.e("error:json->%s",e.toString());
			}
		}
		return datas;
	}
	/**
	 * Map转Json类型的字符串。<br/>
	 * @param datas
	 * @return
	 */
	public static String maptoJsonString(Map<String, Object> datas){
		StringBuffer jsonString = new StringBuffer();
		// A null or empty map yields "" rather than "{}".
		if(datas!=null&&!datas.isEmpty()){
			jsonString.append("{");
			for(String key:datas.keySet()){
				// quote() escapes quotes and control characters in keys and values
				jsonString.append(JSONObject.quote(key) + ":" + JSONObject.quote(String.valueOf(datas.get(key))) + ",");
			}
			// Drops the trailing comma. Every value is quoted, so {a=1, b=true} becomes
			// {"a":"1","b":"true"}, in the map's keySet order.
			jsonString.deleteCharAt(jsonString.lastIndexOf(","));
			jsonString.append("}");
		}
		return jsonString.toString();
	}
	
}
