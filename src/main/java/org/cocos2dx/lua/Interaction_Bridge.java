package org.cocos2dx.lua;

import java.util.Map;
import java.util.WeakHashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Singleton that carries Lua callbacks from Java onto the Cocos2dx GL thread; it does nothing
 * until setCocos2dx supplies an activity.
 */
public class Interaction_Bridge {
	
	private Interaction_Bridge(){
	}
	//上下文引用
    private Cocos2dxActivity mCocos2dx = null;
    
    /**
     * 获取本类的实例
     * @return 本类的实例对象
     */
    public static Interaction_Bridge getInstance(){
        return SingletonHolder.INSTANCE;
    }
    
    /**
	 * @param luaFunId
	 *            lua函数在C++层的ID,除了《-5225》
	 * @param msg
	 *            回调的消息
	 * @param isRelease
	 *            true：是否在回调结束后减少luaFunId的引用计数；<br />
	 *            false：不减少luaFunId的引用计数
	 */
    private void javaCallBackLua(final int luaFunId,final String msg, final boolean isRelease) {
    	// With no activity attached, the callback is dropped silently and isRelease has no effect,
    	// so the Lua function reference is not released either.
    	if (mCocos2dx == null) {
			return;
		}
    	// EasyKey.NOT_CALLBACK (-5225) means the Lua side asked for no reply; this check must come
    	// before scheduling so no release is attempted on that id.
    	if (EasyKey.NOT_CALLBACK == luaFunId) {
    		return;
    	}
    	LogUtil.d("[Java 回调 Lua:%s]",msg);
		// The Lua bridge is called only from the GL thread; the runnable captures final copies so
		// the values cannot change before it runs.
		mCocos2dx.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunId,
						msg);
				// Release must follow the call: releasing first would drop the function before it
				// is invoked.
				if (isRelease) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunId);
				}
			}
		});
	}
    
    /**
	 * Java 回调 Lua，并且回调结束后将减少了luaFunId的引用计数。
	 * 
	 * @param luaFunId
	 *            lua函数在C++层的ID,除了《-5225》
	 * @param msg
	 *            回调的消息
	 */
    public void javaCallBackEasy(final int luaFunId,final String msg) {
    	javaCallBackLua(luaFunId, msg, true);
	}

    /**
     * Java 回调 Lua (后缀:result = "failed",reason = <reason>)，并且回调结束后将减少了luaFunId的引用计数。
     * 
     * @param luaFunId lua函数在C++层的ID,除了《-5225》
     * @param reason 失败的原因
     */
	public void javaCallBackEasyFailed(final int luaFunId,final String reason) {
		// The map is filled and serialized in the same call, while the key constants are still
		// held, so the weak keys remain present when it is turned into JSON.
		WeakHashMap<String, Object> datas = new WeakHashMap<String, Object>();
		datas.put(EasyKey.RESULT, EasyKey.FAILED);
		datas.put(EasyKey.REASON, reason);
		javaCallBackLua(luaFunId, datas);
	}

	/**
     * Java 回调 Lua (后缀:result = "success",reason = <reason>) ，并且回调结束后将减少了luaFunId的引用计数。
     * 
     * @param luaFunId lua函数在C++层的ID,除了《-5225》
     * @param reason 结束的消息
     */
	public void javaCallBackEasySuccess(final int luaFunId,final String reason) {
		WeakHashMap<String, Object> datas = new WeakHashMap<String, Object>();
		datas.put(EasyKey.RESULT, EasyKey.SUCCESS);
		datas.put(EasyKey.REASON, reason);
		javaCallBackLua(luaFunId, datas);
	}

	/**
     * Java 回调 Lua，并且回调结束后减少luaFunId的引用计数。
     * 
     * @param luaFunId lua函数在C++层的ID,除了《-5225》
     * @param datas
     */
	public void javaCallBackLua(final int luaFunId,final Map<String, Object> datas) {
		javaCallBackRelease(luaFunId, datas, true);
	}
	
    /**
     * <b>不建议使用，除非特殊情况下。</b><br />
     * <br />
     * 以Json字符串形式(array强制为String类型)回调给Lua。<br />
     * <br />
     * @param luaFunId lua函数在C++层的ID,除了《-5225》
     * @param datas 数据
	 * @param isRelease true：是否在回调结束后减少luaFunId的引用计数；<br />
	 *            false：不减少luaFunId的引用计数
     */
	public void javaCallBackRelease(final int luaFunId,final Map<String, Object> datas, final boolean isRelease) {
		// An empty or null map turns into an empty string, not "{}".
		javaCallBackLua(luaFunId, JsonUtil.maptoJsonString(datas), isRelease);
	}
    
    /**
     * 提供给Lua层调用，<b>强烈建议使用该接口</b>。<br />
     * <br />
     * 
     * !!注意：将参数<b>'key'</b>的枚举类型作为判断语句的限制条件，则参数<b>'datas'</b>的相关数据也将按顺序来理解，即：当<b>'key'</b>为<br /><br />
     * {@link Key#JAVACALLBACKLUA} 	时，<b>'datas'</b>须含有相关的key 【详情查看{@link EasyKey}】。<br /><br />
     * 
     * {@link Key#JAVACALLBACKRELEASE}时，<b>'datas'</b>须含有相关的key 【详情查看{@link EasyKey}】。<br /><br />
     * 
     * {@link Key#JAVACALLBACKEASY}时，<b>'datas'</b>须含有相关的key 【详情查看{@link EasyKey}】。<br /><br />
     * 
     * {@link Key#JAVACALLBACKLUAEASYSUCCESS}时，<b>'datas'</b>须含有相关的key 【详情查看{@link EasyKey}】。<br /><br />
     * 
     * {@link Key#JAVACALLBACKLUAEASYFAILED}时，<b>'datas'</b>须含有相关的key 【详情查看{@link EasyKey}】。<br /><br />
     * 
     * {@link Key#JAVACALLLUAGLOFUN}时，<b>'datas'</b>须含有相关的key 【详情查看{@link EasyKey}】。
     * 
     * @param key & datas
     */
	public void javaCallLuaApi(Key key, Map<String,Object> datas){
		// Control keys are read and removed before dispatch, so they never appear in the JSON sent
		// to Lua; callers see their own map changed.
		String log = null;
		if (datas.containsKey(EasyKey.LOG)) {
			log = String.valueOf(datas.get(EasyKey.LOG));
			datas.remove(EasyKey.LOG);
			LogUtil.i("[Lua 日志输出：%s]",log);
		}
		int luaFunId = EasyKey.NOT_CALLBACK;
		if (datas.containsKey(EasyKey.LUAFUNID)) {
			// The value goes through String.valueOf, so both a number and a numeric string work; a
			// value that does not parse throws NumberFormatException.
			luaFunId = Integer.valueOf(String.valueOf(datas.get(EasyKey.LUAFUNID)));
			datas.remove(EasyKey.LUAFUNID);
		}
		String luaGloFunName = null;
		if (datas.containsKey(EasyKey.LUAGLOFUNNAME)) {
			luaGloFunName = String.valueOf(datas.get(EasyKey.LUAGLOFUNNAME));
			datas.remove(EasyKey.LUAGLOFUNNAME);
		}
		boolean release = true;
		if (datas.containsKey(EasyKey.RELEASE)) {
			// Any value other than "true" (ignoring case) reads as false; a missing key keeps the
			// default of true.
			release = Boolean.valueOf(String.valueOf(datas.get(EasyKey.RELEASE)));
			datas.remove(EasyKey.RELEASE);
		}
		String simple = null;
		if (datas.containsKey(EasyKey.SIMPLE)) {
			simple = String.valueOf(datas.get(EasyKey.SIMPLE));
			datas.remove(EasyKey.SIMPLE);
		}
		
		// A null key throws NullPointerException at the switch.
		switch (key) {
		case JAVACALLBACKLUA:
			javaCallBackLua(luaFunId, datas);
			break;
		case JAVACALLBACKRELEASE:
			javaCallBackRelease(luaFunId, datas, release);
			break;
		case JAVACALLBACKEASY:
			javaCallBackEasy(luaFunId, simple);
			break;
		case JAVACALLBACKLUAEASYSUCCESS:
			javaCallBackEasySuccess(luaFunId, simple);
			break;
		case JAVACALLBACKLUAEASYFAILED:
			javaCallBackEasyFailed(luaFunId, simple);
			break;
		case JAVACALLLUAGLOFUN:
			javaCallLuaGloFun(luaGloFunName,datas);
			break;
		// Every Key value has its own case, so this branch only runs if a new constant is added
		// without a case.
		default:
			break;
		}
	}
	
	/**
	 * 从CocosLua的主线程执行回调。参数格式：{@link JsonUtil#maptoJsonString(Map)}。
	 * @param luaGloFunName 
	 */
	public void javaCallLuaGloFun(final String luaGloFunName, final Map<String,Object> datas){
		// Logging happens before the activity check, so the call is logged even when it is
		// dropped.
		LogUtil.printlnParams(luaGloFunName, datas);
		if (mCocos2dx == null) {
			return;
		}
		mCocos2dx.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaGloFunName, JsonUtil.maptoJsonString(datas));
			}
		});
	}
    
    /**
     * 释放Cocos2dx的引用
     */
    public void releaseCocos2dx(){
    	// Call this when the activity is destroyed so the singleton stops holding it; callbacks
    	// after that are dropped.
    	mCocos2dx = null;
    }
    
	/**
	 * 设置Cocos2dx的引用
	 * @param mCocos2dx Cocos2dx的引用
	 */
	public void setCocos2dx(Cocos2dxActivity mCocos2dx) {
		this.mCocos2dx = mCocos2dx;
	}
    
    /**
     * 获取本类的单例对象
     */
    private static class SingletonHolder{
        /**
         * Holder-class idiom: the JVM creates the instance lazily, and only once, the first time
         * getInstance runs.
         */
        public static final Interaction_Bridge INSTANCE = new Interaction_Bridge();
    }
    /**
	 * 此枚举类说明javaCallLua的必要参数
	 */
	public static enum Key {
		/**
		 * Java 回调 Lua，并且回调结束后减少luaFunId的引用计数。<br/>
		 * <br/>
		 * 参数：datas:其中datas的key如下<br/>
		 * <br/>
		 * {@link EasyKey#LUAFUNID}(<b>int</b>)(参数)<br/>
		 * <br/>
		 * {@link EasyKey#LOG}(<b>String</b>)(可选，仅用于控制台输出的日志)<br/>
		 */
		JAVACALLBACKLUA,
		/**
		 * <b>不建议使用，除非特殊情况下。</b><br />
		 * <br />
		 * 
		 * <b>Java主动调用Lua时使用此接口</b><br />
		 * <br />
		 * 
		 * 以Json字符串形式(array强制为String类型)回调给Lua。<br/>
		 * <br/>
		 * 参数：datas:其中datas的key如下<br/>
		 * <br/>
		 * {@link EasyKey#LUAFUNID}(<b>int</b>)(参数)<br/>
		 * <br/>
		 * {@link EasyKey#LOG}(<b>String</b>)(可选，仅用于控制台输出的日志)<br/>
		 * <br/>
		 * 
		 * <b>注意：</b><br/> [false：不减少luaFunId的引用计数；true：是否在回调后减少luaFunId引用计数]<br/>
		 * <br/>
		 * {@link EasyKey#RELEASE}(<b>boolean</b>)(参数) <br/>
		 * <br/>
		 * 
		 */
		JAVACALLBACKRELEASE,
		/**
		 * Java 回调 Lua，并且回调结束后将减少了luaFunId的引用计数。<br/>
		 * <br/>
		 * 参数：datas:其中datas的key如下<br/>
		 * <br/>
		 * {@link EasyKey#LUAFUNID}(<b>int</b>)(参数)<br/>
		 * <br/>
		 * {@link EasyKey#LOG}(<b>String</b>)(可选，仅用于控制台输出的日志)<br/>
		 * <br/>
		 * {@link EasyKey#SIMPLE}(<b>String</b>)(参数)<br/>
		 * <br/>
		 */
		JAVACALLBACKEASY,
		/**
		 * Java 回调 Lua (后缀:result = "success",reason = <reason>) ，并且回调结束后将减少了luaFunId的引用计数。<br/>
		 * <br/>
		 * 参数：datas:其中datas的key如下<br/>
		 * <br/>
		 * {@link EasyKey#LUAFUNID}(<b>int</b>)(参数)<br/>
		 * <br/>
		 * {@link EasyKey#LOG}(<b>String</b>)(可选，仅用于控制台输出的日志)<br/>
		 * <br/>
		 * {@link EasyKey#SIMPLE}(<b>String</b>)(参数)<br/>
		 * <br/>
		 * 
		 */
		JAVACALLBACKLUAEASYSUCCESS,
		/**
		 * Java 回调 Lua (后缀:result = "failed",reason = <reason>)，并且回调结束后将减少了luaFunId的引用计数。<br/>
		 * <br/>
		 * 参数：datas:其中datas的key如下<br/>
		 * <br/>
		 * {@link EasyKey#LUAFUNID}(<b>int</b>)(参数)<br/>
		 * <br/>
		 * {@link EasyKey#LOG}(<b>String</b>)(可选，仅用于控制台输出的日志)<br/>
		 * <br/>
		 * {@link EasyKey#SIMPLE}(<b>String</b>)(参数)<br/>
		 * <br/>
		 */
		JAVACALLBACKLUAEASYFAILED,
		/**
		 * 在javaCallLuaApi使用，从CocosLua的主线程执行回调。<br/>
		 * <br/>
		 * 参数：datas:其中datas的key如下<br/>
		 * <br/>
		 * {@link EasyKey#LUAGLOFUNNAME}(<b>String</b>)(参数)<br/>
		 * <br/>
		 * {@link EasyKey#LOG}(<b>String</b>)(可选，仅用于控制台输出的日志)<br/>
		 * 
		 */
		JAVACALLLUAGLOFUN,;
	}
	/**
	 * javaCallLuaApi使用
	 * @see Key#JAVACALLBACKLUA {@link Key#JAVACALLBACKLUA}
	 * @see Key#JAVACALLLUAGLOFUN {@link Key#JAVACALLLUAGLOFUN}
	 * @see Key#JAVACALLBACKEASY {@link Key#JAVACALLBACKEASY}
	 * @see Key#JAVACALLBACKLUAEASYSUCCESS {@link Key#JAVACALLBACKLUAEASYSUCCESS}
	 * @see Key#JAVACALLBACKLUAEASYFAILED {@link Key#JAVACALLBACKLUAEASYFAILED}
	 * @see Key#JAVACALLBACKRELEASE {@link Key#JAVACALLBACKRELEASE}
	 */
	public static class EasyKey {
		//##################所有的共有key值
		/**不需要回调的标志*/public static final int NOT_CALLBACK = -5225;
		public static final String LOG = "log";
		/**失败的标志*/public static final String FAILED = "failed";
		/**成功的标志*/public static final String SUCCESS = "success";
		public static final String SIMPLE = "simple";
		public static final String REASON = "reason";
		public static final String LUAFUNID = "luaFunId";
		/**lua的全局函数名字 */public static final String LUAGLOFUNNAME = "luaGloFunName";
		public static final String RELEASE = "release";
		public static final String RESULT = "result";
		/**信息*/public static final String MSG = "msg";
		/**SDK的类型*/public static final String SDKTYPE = "sdkType";
	}
	
}
