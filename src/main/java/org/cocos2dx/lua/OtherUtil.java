/*
 * Small Android helpers: unit conversions based on display density, screen size, network checks,
 * resource ID lookup by name and a key-renaming copy of a map. Every method is static and
 * stateless and reads what it needs from the Context it is given.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 其他一些工具。
 */
public class OtherUtil {
	 /**
     * 判断字符串是否为null或者空或者"null"字符串。
     * @param str 需要判断的目标字符串。
     * @return 为空返回true，否则返回false
     */
    public static boolean isEmptyOfString(String str){
        // The literal text "null" also counts as empty, so a value that passed through
        // String.valueOf(null) is treated as missing.
        return (str==null || str.length()<=0 || "null".equals(str));
    }
    public static int dip2px(Context context, float dpValue) {
    	final float scale = context.getResources().getDisplayMetrics().density;
    	// Adding 0.5 before the int cast rounds to nearest for positive results: 10.3dp at density
    	// 2.0 gives 20.6 + 0.5 = 21.1, so 21. Negative results are truncated toward zero instead.
    	return (int) (dpValue * scale + 0.5f);
    }
    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public static int sp2px(Context context, float spValue) {
    	// scaledDensity includes the user's font-size setting, so the same sp value gives more
    	// pixels when larger text is chosen.
    	final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
    	return (int) (spValue * fontScale + 0.5f);
    }
	/**
	 * 获取屏幕的宽度，单位为px
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context){
		return context.getResources().getDisplayMetrics().widthPixels;
	}
	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
	 */
	public static int px2sp(Context context, float pxValue) {
			final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
			return (int) (pxValue / fontScale + 0.5f);
	}
	/**
	 * 获取屏幕的高度，单位为px
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context){
		return context.getResources().getDisplayMetrics().heightPixels;
	}
    
    /**
   	 * 检查是否有可用的网络。
   	 * @return 有返回true, 否则返回false
   	 */
   	public static boolean checkNetWork(Context mContext) {
   		ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
   		if (manager != null) {
   			NetworkInfo[] allInfo = manager.getAllNetworkInfo();
   			if (allInfo != null) {
   				// Returns true as soon as any listed network is connected, whether or not it is
   				// the active one.
   				for (NetworkInfo networkInfo : allInfo) {
   					if (networkInfo.isConnected()) {
   						return true;
   					}
   				}
   			}
   		}
   		return false;
   	}
   	/**
   	 * 检查当前网络的类型。<br/>
   	 * <br/>
   	 * 为wifi返回wifi<br/>
   	 * 为移动网络返回mobile<br/>
   	 * 其他返回none
   	 * @return
   	 */
   	public static String checkNetWorkType(Context mContext){
   		ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
   		if (connectivityManager!=null) {
   			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
   			if (info != null && info.isConnected()) {
   				// Other connected types, such as ethernet, fall through to "none", the same result
   				// as having no connection.
   				switch (info.getType()) {
   				case ConnectivityManager.TYPE_WIFI:
   					return "wifi";
   				case ConnectivityManager.TYPE_MOBILE:
   					return "mobile";
   				default:
   					break;
   				}
   			}
   		}
   		return "none";
   	}
   	/**
   	 * 通过资源的path以及Context上下文获取到资源ID(ps:因为要匹配自己工程目录的路径，所以最好不要放到library工程中使用)。
   	 * @param context
   	 * @param path 资源的ID名词
   	 * @param defType 资源的类型(如：id,layout, drawable, string 等等)
   	 * @return
   	 */
   	public static int getResources(Context context,String path , String defType){
   		Resources res = context.getResources();
   		// getIdentifier returns 0 when the app's package has no resource of that name and type.
   		return res.getIdentifier(path, defType, context.getPackageName());
   	}
   	/**
   	 * 对Map<String, Object>进行key的适配。<br />
   	 *  Key1;Key2;[Key3;]
   	 * @param sourceMap 原Map数据
   	 * @param adaptations 适配规则
   	 * @return
   	 */
	public static Map<String, Object> adaptationDatas(Map<String, Object> sourceMap,String[] ...adaptations){
		// The last array holds the target key names. Each earlier array lists source names aligned
		// with it by index, so at least one source array plus the target array are needed.
		if (adaptations.length < 2) {
			return null;
		}
		Map<String, Object> resultMap = new HashMap<String, Object>();
		for (int i = 0; i < adaptations.length; i++) {
			if (i != adaptations.length-1) {
				for (int j = 0; j < adaptations[i].length; j++) {
					if (sourceMap.containsKey(adaptations[i][j])) {
						// Example: sourceMap {uid=5} with adaptations {"uid"} and {"userId"} gives
						// {userId=5}. Later source arrays overwrite earlier ones at the same
						// index.
						resultMap.put(adaptations[adaptations.length-1][j], sourceMap.get(adaptations[i][j]));
					}else if(sourceMap.containsKey(adaptations[adaptations.length-1][j])){
						// If the source already uses the target name, its value is kept under that
						// name. A key found under neither name is left out.
						resultMap.put(adaptations[adaptations.length-1][j], sourceMap.get(adaptations[adaptations.length-1][j]));
					}
				}
			}
		}
		return resultMap; 
	}
}
