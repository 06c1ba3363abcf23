/*
 * Writes to Android's Log under one shared tag and prefixes each message with the class, method,
 * file and line of the code that called the logger. Every level method checks the static debug
 * flag first, so setDebug(false) silences all output. The caller's position is found by walking
 * the current thread's stack past the LogUtil frames. The formatting overloads pass the prefixed
 * pattern through String.format, while the plain overloads append the text as it is. printlnParams
 * draws a framed block of debug lines for a method name and its map entries.
 */
package org.cocos2dx.lua;

import android.util.Log;

import java.util.Map;

public class LogUtil {
	
	/** 
     * TAG
     */
    public static String customTagPrefix = "LSZ_LOG";
 
    private LogUtil() {
    }
 
    /**
     * Shared by all levels and true by default, so logging stays on until setDebug(false) is
     * called.
     */
    private static boolean debug = true;
    
     
    public static void d(String content) { // debug
        if (debug) {
            Log.d(customTagPrefix, getLogPath() + ":" + content);
        }
    }
 
    /**
     * A call d("text", throwable) binds here rather than to the varargs overload, because Java
     * chooses a fixed-arity match before a varargs one.
     */
    public static void d(String content, Throwable tr) {
        if (debug) {
            Log.d(customTagPrefix, getLogPath() + ":" + content, tr);
        }
    }
 
    public static void d(String fmt, Object... args) {
        if (debug) {
            // The text goes through String.format, so a '%' in fmt is read as a placeholder;
            // d(String) appends its text without formatting.
            Log.d(customTagPrefix, String.format(getLogPath() + ":" + fmt, args));
        }
    }
 
    public static void d(Throwable tr, String fmt, Object... args) {
        if (debug) {
            Log.d(customTagPrefix, String.format(getLogPath() + ":" + fmt, args), tr);
        }
    }

    public static void e(String content) { // error
        if (debug) {
            Log.e(customTagPrefix, getLogPath() + ":" + content);
        }
    }
 
    public static void e(String content, Throwable tr) {
        if (debug) {
            Log.e(customTagPrefix, getLogPath() + ":" + content, tr);
        }
    }
    
    public static void e(String fmt, Object... args) {
        if (debug) {
            Log.e(customTagPrefix, String.format(getLogPath() + ":" + fmt, args));
        }
    }
 
    public static void e(Throwable tr, String fmt, Object... args) {
        if (debug) {
            Log.e(customTagPrefix, String.format(getLogPath() + ":" + fmt, args), tr);
        }
    }

    
    /** 
     * 获取日志所在的路径 
     */ 
    private static String getLogPath() {
        // Produces a prefix such as 【com.example.Foo.bar(Foo.java:42)】 from the frame of the first
        // caller outside LogUtil.
        StackTraceElement traceElement = getTargetStackTraceElement();
 
        StringBuilder  builder = new StringBuilder ();
        builder.append("【");
        builder.append(traceElement.getClassName());
        builder.append(".");
        builder.append(traceElement.getMethodName());
        builder.append("(");
        builder.append(traceElement.getFileName());
        builder.append(":");
        builder.append(traceElement.getLineNumber());
        builder.append(")】");
 
        return builder.toString();
    }
 
    private static StackTraceElement getTargetStackTraceElement() {
        // find the target invoked method
        StackTraceElement targetStackTrace = null;
        boolean shouldTrace = false;
        // The array begins with frames above the logger, such as the getStackTrace call itself.
        // They are skipped because shouldTrace is still false when they are reached.
        StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
        for (StackTraceElement stackTraceElement : stackTraces) {
            boolean isLogMethod = stackTraceElement.getClassName().equals(LogUtil.class.getName());
            if (shouldTrace && !isLogMethod) {
                targetStackTrace = stackTraceElement;
                break;
            }
            // shouldTrace is true only right after a LogUtil frame, so the first non-LogUtil frame
            // below a run of LogUtil frames is returned. Nested calls such as printlnParams
            // calling d therefore report the caller of printlnParams.
            shouldTrace = isLogMethod;
        }
        return targetStackTrace;
    }
 
    
    /** 
     * Log.i 为主动输出的Log信息
     */
    public static void i(String content){
        if (debug) {
            Log.i(customTagPrefix, getLogPath() + ":" + content);
        }
    }

    public static void i(String content, Throwable tr) {
        if (debug) {
            Log.i(customTagPrefix, getLogPath() + ":" + content, tr);
        }
    }

    public static void i(String fmt, Object... args){
        if (debug) {
            Log.i(customTagPrefix, String.format(getLogPath() + ":" +fmt, args));
        }
    }

    public static void i(Throwable tr, String fmt, Object... args) {
        if (debug) {
            Log.i(customTagPrefix, String.format(getLogPath() + ":" +fmt, args), tr);
        }
    }
    
    
    public static void v(String content) // verbose
    {
        if (debug) {
            Log.v(customTagPrefix, getLogPath() + ":" + content);
        }
    }

    public static void v(String content, Throwable tr) {
        if (debug) {
            Log.v(customTagPrefix, getLogPath() + ":" + content, tr);
        }
    }

    
    public static void w(String content) { // warn
        if (debug) {
            Log.w(customTagPrefix, getLogPath() + ":" + content);
        }
    }

    public static void w(String content, Throwable tr) {
        if (debug) {
            Log.w(customTagPrefix, getLogPath() + ":" + content, tr);
        }
    }

    /**
     * Unlike the other overloads, this one prints no caller prefix, only the throwable.
     */
    public static void w(Throwable tr) {
        if (debug) {
            Log.w(customTagPrefix, tr);
        }
    }


    public static void wtf(String content) {
        if (debug) {
            Log.wtf(customTagPrefix, getLogPath() + ":" + content);
        }
    }

    public static void wtf(String content, Throwable tr) {
        if (debug) {
            Log.wtf(customTagPrefix, getLogPath() + ":" + content, tr);
        }
    }

    public static void wtf(Throwable tr) {
        if (debug) {
            Log.wtf(customTagPrefix, tr);
        }
    }
    
    

    /**
     * 在调试模式下打印方法的参数、key值、value值。
     * @param mMethodName
     * @param mParams
     */
    public static void printlnParams(String mMethodName, Map<String,Object> mParams) {
    	// Uses d, so the whole block appears only at debug level and only while debug is true.
    	LogUtil.d("\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
    	LogUtil.d("║%s", mMethodName);
    	LogUtil.d("\u255f\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
    	// A null or empty map prints a single no-data line between the borders.
    	if (mParams!=null && !mParams.isEmpty()) {
    		for (String key : mParams.keySet()) {
    			LogUtil.d("║key = %s value = %s", key, String.valueOf(mParams.get(key)));
    		}
    	}else{
    		LogUtil.d("║没有数据");
    	}
    	LogUtil.d("\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
	}
    /**
	 * @param debug the debug to set
	 */
	public static void setDebug(boolean debug) {
		// The static field is shared by all levels, so the new value applies to every later call.
		LogUtil.debug = debug;
	}
}
