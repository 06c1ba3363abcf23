/*
 * Sends data from Java to Lua through the Cocos2d-x Lua bridge, either to a Lua function held by a
 * numeric ID or to a global Lua function by name. The public static overloads turn a bean, a map
 * or a string into JSON text and pass it to the singleton's two private senders, which post the
 * call onto the activity's GL thread. Calls by ID are dropped when the ID equals NOT_CALLBACK, and
 * can release the ID after the call. Calls by name never release anything. The Activity passed in
 * must be a Cocos2dxActivity; otherwise the call is only logged as an error.
 */
package org.cocos2dx.lua;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

/**
 * <b>Java主动调用Lua时使用此接口</b><br/>
 * */
public class JavaCallLua_Bridge {
	private JavaCallLua_Bridge(){
	}
    /**
     * 获取本类的实例
     * @return 本类的实例对象
     */
    public static final JavaCallLua_Bridge getInstance(){
        return JavaCallLua_BridgeHolder.INSTANCE;
    }

    /**
     * 获取本类的单例对象
     */
    private static class JavaCallLua_BridgeHolder{
        /**
         * The holder class is loaded only on the first getInstance call, so the single instance is
         * created lazily, once, under the JVM's class-initialisation locking.
         */
        private static final JavaCallLua_Bridge INSTANCE = new JavaCallLua_Bridge();
    }
    /**不需要回调的标志*/
    public static final int NOT_CALLBACK = Interaction_Bridge.EasyKey.NOT_CALLBACK;
    
    /**
     * 简单回调
     * @param activity
     * @param luaFunId 
     * @param result
     * @param release
     */
    public static void easyCallBack(Activity activity,int luaFunId, String result, boolean release){
    	// Wraps result in a one-entry map, so Lua receives {"result":"ok"} for result "ok". A null
    	// result becomes the text "null" through maptoJsonString.
    	if (JavaCallLua_Bridge.NOT_CALLBACK != luaFunId) {
			Map<String, Object> datas = new HashMap<String, Object>();
			datas.put("result", result);
			javaCallLua(activity, luaFunId, datas, release);
		}
    }
    /**
     * <b>Java主动调用Lua时使用此接口</b><br/>
	 * 以Json字符串形式(array强制为String类型)回调给Lua
     * @param activity
     * @param luaFunId
     * @param bean
     * @param isRelease 是否在回调结束后释放luaFunId引用
     */
    public static void javaCallLua(Activity activity,int luaFunId, Object bean, boolean isRelease) {
    	if (JavaCallLua_Bridge.NOT_CALLBACK != luaFunId) {
    		// beanToMap has already turned each getter value into a string, so every field reaches
    		// Lua as a JSON string even when its getter returns a number.
    		getInstance().javaCallLuaByFunId(activity, luaFunId,new JSONObject(JsonUtil.beanToMap(bean)).toString(), isRelease);
    	}
    }
    /**
     * <b>Java主动调用Lua时使用此接口</b><br/>
	 * 以Json字符串形式(array强制为String类型)回调给Lua
     * @param activity
     * @param luaFunId
     * @param value
     * @param isRelease 是否在回调结束后释放luaFunId引用
     */
    public static void javaCallLua(Activity activity,int luaFunId, String value, boolean isRelease) {
    	if (JavaCallLua_Bridge.NOT_CALLBACK != luaFunId) {
    		getInstance().javaCallLuaByFunId(activity, luaFunId, value, isRelease);
    	}
    }
    /**
     * <b>Java主动调用Lua时使用此接口</b><br/>
	 * 以Json字符串形式(array强制为String类型)回调给Lua
     * @param activity
     * @param luaFunId
     * @param datas
     * @param isRelease 是否在回调结束后释放luaFunId引用
     */
    public static void javaCallLua(Activity activity,int luaFunId, Map<String,Object> datas, boolean isRelease) {
    	if (JavaCallLua_Bridge.NOT_CALLBACK != luaFunId) {
    		// A null or empty map gives an empty string rather than "{}", and that empty string is
    		// what the Lua function receives.
    		String value = JsonUtil.maptoJsonString(datas);
    		getInstance().javaCallLuaByFunId(activity, luaFunId, value, isRelease);
    	}
    }
    /**
     * <b>Java主动调用Lua时使用此接口</b><br/>
	 * 以Json字符串形式(array强制为String类型)回调给Lua
     * @param activity
     * @param luaFunName
     * @param bean
     */
    public static void javaCallLua(Activity activity,String luaFunName, Object bean) {
    	// There is no NOT_CALLBACK check here, because a global function is found by name and
    	// holds no ID reference to release.
    	getInstance().javaCallLuaByFunName(activity,luaFunName, new JSONObject(JsonUtil.beanToMap(bean)).toString());
    }
    /**
     * <b>Java主动调用Lua时使用此接口</b><br/>
	 * 以Json字符串形式(array强制为String类型)回调给Lua
     * @param activity
     * @param luaFunName
     * @param value
     */
    public static void javaCallLua(Activity activity,String luaFunName, String value) {
    	getInstance().javaCallLuaByFunName(activity,luaFunName, value);
    }
    /**
     * <b>Java主动调用Lua时使用此接口</b><br/>
	 * 以Json字符串形式(array强制为String类型)回调给Lua
     * @param activity
     * @param luaFunName
     * @param datas
     */
    public static void javaCallLua(Activity activity,String luaFunName, Map<String,Object> datas) {
    	String value = JsonUtil.maptoJsonString(datas);
    	getInstance().javaCallLuaByFunName(activity,luaFunName, value);
    }
    

    /**
     * Java回调Lua()
     * @param activity
     * @param luaFunId
     * @param value
     * @param isRelease 是否在回调结束后释放luaFunId引用
     */
    private void javaCallLuaByFunId(Activity activity, final int luaFunId, final String value, final boolean isRelease){
    	LogUtil.i("Java回调到Lua的参数：[luaFunId = %d; value = %s]",luaFunId,value);
    	if (JavaCallLua_Bridge.NOT_CALLBACK != luaFunId) {
    		if (activity instanceof Cocos2dxActivity) {
        		Cocos2dxActivity cocos2dxActivity = (Cocos2dxActivity)activity;
        		// The Lua call runs later on the GL thread. The release sits in the same Runnable
        		// after the call, so the function reference stays valid until it has been called.
        		cocos2dxActivity.runOnGLThread(new Runnable() {
        			@Override
        			public void run() {
        				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunId, value);
        				if (isRelease) {
        					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunId);
        				}
        			}
        		});
        	}else{
        		// For any other Activity nothing is sent and the ID is not released.
        		LogUtil.e("error[ClassCastException]: activity to Cocos2dxActivity");
        	}
		}
    }
    /**
     * Java回调Lua()
     * @param activity
     * @param luaFunName
     * @param value
     */
    private void javaCallLuaByFunName(Activity activity, final String luaFunName, final String value){
    	LogUtil.i("Java回调到Lua的参数：[luaFunName = %s; value = %s]",luaFunName,value);
    	if (activity instanceof Cocos2dxActivity) {
    		Cocos2dxActivity cocos2dxActivity = (Cocos2dxActivity)activity;
    		cocos2dxActivity.runOnGLThread(new Runnable() {
    			@Override
    			public void run() {
    				// The global is looked up by name at run time on the GL thread, and no
    				// reference count is involved.
    				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaFunName, value);
    			}
    		});
    	}else{
    		LogUtil.e("error[ClassCastException]: activity to Cocos2dxActivity");
    	}
    }
}
