package org.cocos2dx.lua;

import android.app.Activity;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Bridges Lua calls to the TalkingData game analytics SDK. Every public method takes a JSON
 * string, calls the SDK, then always reports "success" to the Lua callback; a parsing exception
 * skips the callback entirely.
 */
public class TalkingData_Bridge{
	/**
	 * TalkingData 接口对应关系的key
	 * TD_ 开头为桥接到TalkingData的接口
	 *
	 * */
	public static class Key{
		public static final int TD_INIT_SDK  					=0;
		public static final int TD_SETACCOUNT  				=1;
		public static final int TD_SETACCOUNTTYPE  			=2;
		public static final int TD_SETACCOUNTNAME  			=3;
		public static final int TD_SETLEVEL  					=4;
		public static final int TD_SETGENDER  					=5;
		public static final int TD_SETAGE  					=6;
		public static final int TD_SETGAMESERVER  			=7;
		public static final int TD_SETACCOUNTINFO  			=8;
		public static final int TD_ONCHARGEREQUEST			=9;
		public static final int TD_ONCHARGESUCCESS  			=10;
		public static final int TD_ONCHARGEREQUESTANDSUCCESS  =11;
		public static final int TD_ONREWARD					=12;
		public static final int TD_ONPURCHASE					=13;
		public static final int TD_ONUSE						=14;
		public static final int TD_ONBEGIN					=15;
		public static final int TD_ONCOMPLETED				=16;
		public static final int TD_ONFAILED					=17;
        public static final int TD_DOMISSION					=18;
        public static final int TD_ONEVENT                    =19;
	}
	/**
	 * TalkingData 任务统计 参数 正确范围
	 * @see TalkingData_Bridge#doMission(Activity, String, int)
	 * */
	public static class MissionType{
		public static final int ONBEGIN=0;
		public static final int ONCOMPLETED=1;
		public static final int ONFAILED=2;
	}
	
	/**
	 * talkingData 性别 正确范围
	 * @see TalkingData_Bridge#setGender(Activity, String, int)
	 * **/
	public static class Gender{
		 public static final int UNKNOWN = 0;
		 public static final int MALE = 1;
		 public static final int FEMALE = 2;
	}
	/**
	 *  talkingData 账户类型 正确范围
	 *  @see  TalkingData_Bridge#setAccountType(Activity, String, int)
	 * **/
	public static class AccountType{
		//匿名账号
		public static final int ANONYMOUS = 0;   
		//注册用户
		public static final int REGISTERED = 1;   
		//新浪微博
		public static final int SINA_WEIBO = 2;   
		//腾讯QQ
		public static final int QQ = 3;   
		//腾讯微博
		public static final int QQ_WEIBO = 4;  
		//NetDragon 91账号
		public static final int ND91 = 5;    
		//游戏自定义类型
		public static final int TYPE1 = 11; 
		
		public static final int TYPE2 = 12; 
		public static final int TYPE3 = 13; 
		public static final int TYPE4 = 14; 
		public static final int TYPE5 = 15; 
		public static final int TYPE6 = 16; 
		public static final int TYPE7 = 17; 
		public static final int TYPE8 = 18; 
		public static final int TYPE9 = 19; 
		public static final int TYPE10 = 20; 
	}
	
	/*------------------------the folllow is static vars------------*/
	/* 创建的 TDGAAccount 对象*/
	private static TDGAAccount  mTDGAAccount = null;
	/** TALKING DATA appid **/
	private static final String APPID="YOUR_TALKINGDATA_APP_ID";
	/** 渠道 channelid **/
	private static String CHANNELID="jsjstest_20170418";
	
	/* 单例 懒加载持有者 实现单例*/
	private static class SingletonHolder{
		/**
		 * Created on first getInstance call through the holder class, which the JVM initializes
		 * once and thread-safely.
		 */
		public static final TalkingData_Bridge INSTANCE=new TalkingData_Bridge();
	}
	
	private TalkingData_Bridge(){}
	
    /* 获得实例 懒加载持有者 实现单例*/
	public static TalkingData_Bridge getInstance(){
		return SingletonHolder.INSTANCE;
	}
	
	private static void setChannelid(){
		String packName=Cocos2dxActivity.getContext().getPackageName();
		
		// Dots are replaced with underscores, e.g. a package "a.b.c" gives channel id "a_b_c". An
		// empty package name uses the fixed fallback instead.
		CHANNELID=(packName!=null&&packName.length()>0?packName:"jsjs_20170509").replace(".", "_");
		
	}
	/**
	 * 初始化talkingData SDK  实例化就使用基本上就使用  none object
	 * @param mActivity 当前Activity对象
	 * @param json json  {}
	 * @param callBack 调用lua的 回调函数
	 * */
	public  void initSDK(Activity mActivity,String json, int callBack) {
		// The channel id must be derived before init, since init reads CHANNELID.
		setChannelid();
		
		// Init runs on every call; callers are expected to call this once, before any account or
		// event method.
		TalkingDataGA.init(mActivity, APPID, CHANNELID);	
		
		Map<String,Object> map = new HashMap<String,Object>();
		{
			map.put("result", "success");
			map.put("reason", "初始化成功");
		}
		JavaCallLua_Bridge.javaCallLua(mActivity, callBack, map,true);
	}
	/**
	 * 登陆 调用setAccount() 用于设置某个帐号  
	 * <p> json keys [accountId]
	 * @param mActivity 当前Activity对象
	 * @param json json {accountId:xxxx}
	 * @param callBack 调用lua的 回调函数
	 */
	public void setAccount(Activity mActivity, String json, int callBack) {
		Map<String, Object> map=JsonUtil.jsonToMap(json);
		mTDGAAccount = TDGAAccount.setAccount(String.valueOf(map.get("accountId")));
		
		map = new HashMap<String,Object>();
		{
			map.put("result", "success");
			map.put("reason", "设置账户成功");
		}
		JavaCallLua_Bridge.javaCallLua(mActivity, callBack, map,true);
	}
	
	/**
	 * 登陆 尽量调用setAccountInfo()   之前创建的TDGAAccount对象在次刷新 信息
	 * <p>json keys[accountId,accountType,accountName,level,gander,age,gameServer]
	 * @param mActivity 当前Activity对象
	 * @param json json {accountId:xxx，...}
	 * @param callBack 调用lua的 回调函数
	 * */
	public void setAccountInfo(Activity mActivity, String json, int callBack){
 	    Map<String, Object> map=JsonUtil.jsonToMap(json);
 	    
 	    Map<String, Object> reMaps=OtherUtil.adaptationDatas(map, new String[]{"accountId","accountType","accountName","level","gander","age","gameServer"}, new String[]{"accountId","accountType","accountName","level","gender","age","gameServer"});
 	    // An account is always set before the optional fields below, so this is the one method
 	    // that is usable before setAccount; with no accountId the device id becomes the account
 	    // id.
 	    if(reMaps.containsKey("accountId")) 		  mTDGAAccount=TDGAAccount.setAccount(String.valueOf(reMaps.get("accountId")));
 	    else  mTDGAAccount = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(mActivity));
 	    // 内部调用时使用回调值 JavaCallLua_Bridge.NOT_CALLBACK
 	    if(reMaps.containsKey("accountType")) 		  setAccountType(mActivity, json, JavaCallLua_Bridge.NOT_CALLBACK);
 	    if(reMaps.containsKey("accountName")) 		  mTDGAAccount.setAccountName(String.valueOf(reMaps.get("accountName")));
 	    // Level and age go through String.valueOf and Integer.valueOf, so a JSON number parsed as
 	    // a decimal, such as 12.0, throws NumberFormatException and aborts before the callback.
 	    if(reMaps.containsKey("level")) 			    mTDGAAccount.setLevel(Integer.valueOf(String.valueOf(reMaps.get("level"))));
 	    if(reMaps.containsKey("gender")) 	  		    setGender(mActivity, json, JavaCallLua_Bridge.NOT_CALLBACK);
 	    if(reMaps.containsKey("age")) 				mTDGAAccount.setAge(Integer.valueOf(String.valueOf(reMaps.get("age"))));
 	    if(reMaps.containsKey("gameServer"))            mTDGAAccount.setGameServer(String.valueOf(reMaps.get("gameServer")));
 	   
 	    
 	    map = new HashMap<String,Object>();
		{
			map.put("result", "success");
			map.put("reason", "设置账户信息成功");
		}
		JavaCallLua_Bridge.javaCallLua(mActivity, callBack, map,true);
	}
	
	/**
	 * 登陆 调用setAccountName() 用于设置玩家角色的游戏名
	 * <p>json keys [accountName]
	 * @param mActivity 当前Activity对象
	 * @param json json {accountName:xxx}
	 * @param callBack 调用lua的 回调函数
	 *  **/
	public void setAccountName(Activity mActivity, String json, int callBack) {
		Map<String, Object> map=JsonUtil.jsonToMap(json);
 	    String accountName=String.valueOf(map.get("accountName"));
 	    // Requires setAccount or setAccountInfo to have run first; mTDGAAccount is null until then
 	    // and this call would throw before the callback.
 	    mTDGAAccount.setAccountName(accountName);
 	    
 	   map = new HashMap<String,Object>();
		{
			map.put("result", "success");
			map.put("reason", "设置角色名成功");
		}
		JavaCallLua_Bridge.javaCallLua(mActivity, callBack, map,true);
	}
	
	/**
	 * 登陆 调用setAccountType() 用于设置账号类别
	 * <p>json keys [accountType]
	 * <p>对应本类 AccountType 中的key  即 JsonUtil.jsonToMap(json).get("accountType")
	 * @param mActivity 当前Activity对象
	 * @param json 本类key json {accountType:xxx}
	 * @param callBack 调用lua的 回调函数
	 * **/
	public void setAccountType(Activity mActivity, String json, int callBack) {
		Map<String, Object> map=JsonUtil.jsonToMap(json);
		int actType=-1;
		Object typeValue=map.get("accountType");
		// Text names resolve through getAccountType; an Integer is taken as is. Any other type,
		// such as a Long or Double from the parser, leaves -1 and ends up ANONYMOUS.
		if(typeValue instanceof String){
			actType=getAccountType((String) typeValue);
		}else if(typeValue instanceof Integer){
			actType=(Integer) typeValue;
		}
		// Unlike the other setters this one checks for a missing account and does nothing, but
		// still reports success to Lua.
		if(mTDGAAccount!=null){
			switch (actType) {
				case AccountType.REGISTERED:
					mTDGAAccount.setAccountType(TDGAAccount.AccountType.REGISTERED);
					break;
				case AccountType.SINA_WEIBO:
					mTDGAAccount.setAccountType(TDGAAccount.AccountType.SINA_WEIBO);
					break;
				case AccountType.QQ:
					mTDGAAccount.setAccountType(TDGAAccount.AccountType.QQ);
					break;
				case AccountType.QQ_WEIBO:
					mTDGAAccount.setAccountType(TDGAAccount.AccountType.QQ_WEIBO);
					break;
				case AccountType.ND91:
					mTDGAAccount.setAccountType(TDGAAccount.AccountType.ND91);
					break;
				case AccountType.TYPE1:
					mTDGAAccount.setAccountType(TDGAAccount.AccountType.TYPE1);
					break;
				case AccountType.TYPE2:
					mTDGAAccount.setAccountType(TDGAAccount.AccountType.TYPE2);
					break;
				case AccountType.TYPE3:
					mTDGAAccount.setAccountType(TDGAAccount.AccountType.TYPE3);
					break;
				case AccountType.TYPE4:
					mTDGAAccount.setAccountType(TDGAAccount.AccountType.TYPE4);
					break;
				case AccountType.TYPE5:
					mTDGAAccount.setAccountType(TDGAAccount.AccountType.TYPE5);
					break;
				case AccountType.TYPE6:
					mTDGAAccount.setAccountType(TDGAAccount.AccountType.TYPE6);
					break;
				case AccountType.TYPE7:
					mTDGAAccount.setAccountType(TDGAAccount.AccountType.TYPE7);
					break;
				case AccountType.TYPE8:
					mTDGAAccount.setAccountType(TDGAAccount.AccountType.TYPE8);
					break;
				case AccountType.TYPE9:
					mTDGAAccount.setAccountType(TDGAAccount.AccountType.TYPE9);
					break;
				case AccountType.TYPE10:
					mTDGAAccount.setAccountType(TDGAAccount.AccountType.TYPE10);
					break;
				// Any value outside the listed constants, including 6 to 10 and -1, is recorded as
				// ANONYMOUS.
				default:
					//匿名账号
					mTDGAAccount.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
					break;
					
			}
		}
		
		map = new HashMap<String,Object>();
		{
			map.put("result", "success");
			map.put("reason", "设置账户类型成功");
		}
		JavaCallLua_Bridge.javaCallLua(mActivity, callBack, map,true);
	}
	/**
	 * 登陆 调用setLevel() 用于玩家角色的游戏等级
	 * <p>json Keys[level]
	 * @param mActivity 当前Activity对象
	 * @param json json没有要求 目前截取 lua 中的json <br>{level:xxx}
	 * @param callBack 调用lua的 回调函数
	 * **/
	public void	setLevel(Activity mActivity, String json, int callBack){
		Map<String, Object> map=JsonUtil.jsonToMap(json);
		// Needs an existing account and an integer-looking "level"; a missing key becomes "null"
		// and Integer.valueOf throws.
		mTDGAAccount.setLevel(Integer.valueOf(String.valueOf(map.get("level"))));
		
		 map = new HashMap<String,Object>();
			{
				map.put("result", "success");
				map.put("reason", "设置角色等级成功");
			}
			JavaCallLua_Bridge.javaCallLua(mActivity, callBack, map,true);
	}
	
	/**
	 * 登陆 调用setGender() 用于玩家角色的游戏    1男  2 女   和 Gender对应关系
	 * <p>lua 处理为最好 因此对应关系为 Gender的key 如为传错值 该设置是无效的<br>
	 * <p>json Keys[gander]
	 * @param mActivity 当前Activity对象
	 * @param json 本类key json {gender:xxx}
	 * @param callBack 调用lua的 回调函数
	 * **/
	public void setGender(Activity mActivity, String json, int callBack){
		Map<String, Object> map=JsonUtil.jsonToMap(json);
		// Lua may send the key as "gander"; it is renamed to "gender" before lookup.
		Map<String, Object> reMaps=OtherUtil.adaptationDatas(map, new String[]{"gander"}, new String[]{"gender"});
		int genderValue=-1;
		final Object obj=reMaps.get("gender");
		// A text value goes through getGender, an Integer is used directly; anything else stays -1
		// and falls to UNKNOW below.
		if(obj instanceof String){
			genderValue=getGender((String) obj);
		}else if(obj instanceof Integer){
			genderValue=(Integer) obj;
		}
		switch (genderValue) {
			case Gender.MALE:
				mTDGAAccount.setGender(TDGAAccount.Gender.MALE);
				break;
			case Gender.FEMALE:
				mTDGAAccount.setGender(TDGAAccount.Gender.FEMALE);
				break;
			case Gender.UNKNOWN:
				mTDGAAccount.setGender(TDGAAccount.Gender.UNKNOW);
				break;//默认未知
			default:
				mTDGAAccount.setGender(TDGAAccount.Gender.UNKNOW);
				break;//默认未知
		}
		
		
		map = new HashMap<String,Object>();
		{
			map.put("result", "success");
			map.put("reason", "设置性别成功");
		}
		JavaCallLua_Bridge.javaCallLua(mActivity, callBack, map,true);
	}
	/**
	 * 登陆 调用setAge() 用于玩家角色的年龄
	 * <p>json Keys[age]
	 * @param mActivity 当前Activity对象
	 * @param json 本类key json{age:xxx}
	 * @param callBack 调用lua的 回调函数
	 * * **/
	public void setAge(Activity mActivity, String json, int callBack){
		Map<String, Object> map=JsonUtil.jsonToMap(json);
		// Needs an existing account; a missing or non-integer "age" throws NumberFormatException.
		mTDGAAccount.setAge(Integer.valueOf(String.valueOf(map.get("age"))));
		
		map = new HashMap<String,Object>();
		{
			map.put("result", "success");
			map.put("reason", "设置年龄成功");
		}
		JavaCallLua_Bridge.javaCallLua(mActivity, callBack, map,true);
	}
	/**
	 * 登陆 调用setGameServer() 用于设置玩家角色的游戏所在游戏服
	 * <p>json Keys[gameServer]
	 * @param mActivity 当前Activity对象
	 * @param json 本类key json{gameServer:xxx}
	 * @param callBack 调用lua的 回调函数
	 * **/
	public void setGameServer(Activity mActivity, String json, int callBack){
		Map<String, Object> map=JsonUtil.jsonToMap(json);
		// A missing "gameServer" is sent as the literal text "null", since String.valueOf turns
		// null into that.
		mTDGAAccount.setGameServer(String.valueOf(map.get("gameServer")));

		map = new HashMap<String,Object>();
		{
			map.put("result", "success");
			map.put("reason", "设置区服成功");
		}
		JavaCallLua_Bridge.javaCallLua(mActivity, callBack, map,true);
	}
	/**
	 * 接到任务 
	 * <p>json Keys[missionId]
	 * @param mActivity 当前Activity对象
	 * @param json 本类key json{missionId:xxx}
	 * @param callBack 调用lua的 回调函数
	 * **/
	public void onBegin(Activity mActivity, String json, int callBack) {
		Map<String, Object> map=JsonUtil.jsonToMap(json);
		TDGAMission.onBegin(String.valueOf(map.get("missionId")));
		
		map = new HashMap<String,Object>();
		{
			map.put("result", "success");
			map.put("reason", "接到任务");
		}
		JavaCallLua_Bridge.javaCallLua(mActivity, callBack, map,true);
	}
	/**
	 * 完成任务 
	 * <p>json Keys[missionId]
	 * @param mActivity 当前Activity对象
	 * @param json 本类key json{missionId:xxx}
	 * @param callBack 调用lua的 回调函数
	 * **/
	public void onCompleted(Activity mActivity, String json, int callBack) {
		Map<String, Object> map=JsonUtil.jsonToMap(json);
		TDGAMission.onCompleted(String.valueOf(map.get("missionId")));
		

		map = new HashMap<String,Object>();
		{
			map.put("result", "success");
			map.put("reason", "完成任务");
		}
		JavaCallLua_Bridge.javaCallLua(mActivity, callBack, map,true);
	}
	/**
	 * 任务失败
	 * <p>json Keys[missionId,reason]
	 * @param mActivity 当前Activity对象
	 * @param json 本类key json {missionId:xxx,reason:xxx}
	 * @param callBack 调用lua的 回调函数
	 * 
	 * */
	public void onFailed(Activity mActivity, String json, int callBack) {
		Map<String, Object> map=JsonUtil.jsonToMap(json);
		Map<String, Object> reMaps=OtherUtil.adaptationDatas(map, new String[]{"missionId","reason"}, new String[]{"missionId","cause"});
		// The Lua key "reason" is renamed to "cause"; with no reason the string "null" is reported
		// as the cause.
		TDGAMission.onFailed(String.valueOf(reMaps.get("missionId")), String.valueOf(reMaps.get("cause")));
		
		map = new HashMap<String,Object>();
		{
			map.put("result", "success");
			map.put("reason", "任务失败");
		}
		JavaCallLua_Bridge.javaCallLua(mActivity, callBack, map,true);
	}
	/**
	 * 任务统计
	 * @param mActivity 当前Activity对象
	 * @param json 本类key json {type:xxx,missionId:xxx,reason:xxx}
	 * @param callBack 调用lua的 回调函数
	 * 
	 * */
	public void doMission(Activity mActivity, String json, int callBack) {
		Map<String, Object> map=JsonUtil.jsonToMap(json);	
		Map<String, Object> reMaps=OtherUtil.adaptationDatas(map, new String[]{"type","missionId","reason"}, new String[]{"missionType","missionId","cause"});
		
		Object typeValue=reMaps.get("missionType");
		// A missing "type" key fails here: typeValue is null, String.valueOf gives "null" and
		// Integer.valueOf throws. A text type goes through getMissionType, so any unknown word
		// counts as a failure, not a no-op.
		int missionType=typeValue instanceof String?getMissionType(String.valueOf(typeValue)):Integer.valueOf(String.valueOf(typeValue));
		String missionId=String.valueOf(reMaps.get("missionId"));
		String cause=String.valueOf(reMaps.get("cause"));
		
		switch (missionType) {
			case MissionType.ONBEGIN:
				TDGAMission.onBegin(missionId);
				break;
			case MissionType.ONCOMPLETED:
				TDGAMission.onCompleted(missionId);
				break;
			case MissionType.ONFAILED:
				TDGAMission.onFailed(missionId, cause);
				break;
			default:
				break;
		}
		
		map = new HashMap<String,Object>();
		{
			map.put("result", "success");
			map.put("reason", "成功统计任务副本关卡");
		}
		JavaCallLua_Bridge.javaCallLua(mActivity, callBack, map,true);

	}
	/**
	 * 充值请求
	 * <p>json Keys[orderId,iapId,currencyAmount,currencyType,virtualCurrencyAmount,paymentType]
	 * @param mActivity 当前Activity对象
	 * @param json 本类key json 
	 * <br>{orderId:xxx,iapId:xxx,currencyAmount:xxx,currencyType:xxx,virtualCurrencyAmount:xxx,paymentType:xxx}
	 * @param callBack 调用lua的 回调函数
	 * 
	 * */
	public void onChargeRequest(Activity mActivity, String json, int callBack){
		Map<String, Object> map=JsonUtil.jsonToMap(json);
		
		String orderId=String.valueOf(map.get("orderId"));
		String iapId=String.valueOf(map.get("iapId"));
		String currencyType=String.valueOf(map.get("currencyType"));
		String paymentType=String.valueOf(map.get("paymentType"));
		
		// Both amounts must be present and numeric; a missing key makes Double.valueOf("null")
		// throw before the SDK is called.
		Double currencyAmount=Double.valueOf(String.valueOf(map.get("currencyAmount")));
		Double virtualCurrencyAmount=Double.valueOf(String.valueOf(map.get("virtualCurrencyAmount")));
		
		TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
		
		map = new HashMap<String,Object>();
		{
			map.put("result", "success");
			map.put("reason", "发起充值请求成功");
		}
		JavaCallLua_Bridge.javaCallLua(mActivity, callBack, map,true);
	}
	/**
	 * 充值成功
	 * <p>json Keys[orderId]
	 * @param mActivity 当前Activity对象
	 * @param json 本类key json 
	 * <br>{orderId:xxx}
	 * @param callBack 调用lua的 回调函数
	 * */
	public void onChargeSuccess(Activity mActivity, String json, int callBack){
		Map<String, Object> map=JsonUtil.jsonToMap(json);
		TDGAVirtualCurrency.onChargeSuccess(String.valueOf(map.get("orderId")));
		
		map = new HashMap<String,Object>();
		{
			map.put("result", "success");
			map.put("reason", "充值请求成功");
		}
		JavaCallLua_Bridge.javaCallLua(mActivity, callBack, map,true);
	}
	/**
	 * 充值请求并成功
	 * <p>json Keys[orderId,iapId,currencyType,paymentType,currencyAmount,virtualCurrencyAmount]
	 * @param mActivity 当前Activity对象
	 * @param json 本类key json  
	 * <br>{orderId:xxx,iapId:xxx,currencyType:xxx,paymentType:xxx,currencyAmount:xxx,virtualCurrencyAmount:xxx}
	 * @param callBack 调用lua的 回调函数
	 * 
	 * */
	public void onChargeRequestAndSuccess(Activity mActivity, String json, int callBack){
		Map<String, Object> map=JsonUtil.jsonToMap(json);
		// This method reads the short Lua names (orderKey, props, currency, payment, money,
		// amount) and maps them to the SDK names, unlike onChargeRequest, which reads the SDK
		// names directly.
		Map<String, Object> reMaps=OtherUtil.adaptationDatas(map, new String[]{"orderKey","props","currency","payment","money","amount"}, new String[]{"orderId","iapId","currencyType","paymentType","currencyAmount","virtualCurrencyAmount"});
		String orderId=String.valueOf(reMaps.get("orderId"));
		String iapId=String.valueOf(reMaps.get("iapId"));
		String currencyType=String.valueOf(reMaps.get("currencyType"));
		String paymentType=String.valueOf(reMaps.get("paymentType"));
		
		Double currencyAmount=Double.valueOf(String.valueOf(reMaps.get("currencyAmount")));
		Double virtualCurrencyAmount=Double.valueOf(String.valueOf(reMaps.get("virtualCurrencyAmount")));
		
		// Request must be reported before success for the same orderId, so the two calls stay in
		// this order.
		TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
		TDGAVirtualCurrency.onChargeSuccess(orderId);
		
		map = new HashMap<String,Object>();
		{
			map.put("result", "success");
			map.put("reason", "发起充值请求并充值成功");
		}
		JavaCallLua_Bridge.javaCallLua(mActivity, callBack, map,true);
	}
	/**
	 * 跟踪获赠的虚拟币
	 * <p>json Keys[amount,reason]
	 * @param mActivity 当前Activity对象
	 * @param json 本类key json 
	 * <br>{amount:xxx,reason:xxx}
	 * @param callBack 调用lua的 回调函数
	 * **/
	public void onReward(Activity mActivity, String json, int callBack){
		Map<String, Object> map=JsonUtil.jsonToMap(json);
		// "amount" is renamed to "virtualCurrencyAmount"; it must parse as a double or the call
		// throws.
		Map<String, Object> reMaps=OtherUtil.adaptationDatas(map, new String[]{"amount","reason"}, new String[]{"virtualCurrencyAmount","reason"});
		
		String reason=String.valueOf(reMaps.get("reason"));
		TDGAVirtualCurrency.onReward(Double.valueOf(String.valueOf(reMaps.get("virtualCurrencyAmount"))), reason);
		
		map = new HashMap<String,Object>();
		{
			map.put("result", "success");
			map.put("reason", "跟踪获赠的虚拟币");
		}
		JavaCallLua_Bridge.javaCallLua(mActivity, callBack, map,true);
	}
	/**
	 *  跟踪购买的物品或服务 道具
	 *  <p>json Keys[props,amount,price]
	 * @param mActivity 当前Activity对象
	 * @param json 本类key json {props:xxx,amount:xxx,price:xxx}
	 * @param callBack 调用lua的 回调函数
	 * * **/
	public void onPurchase(Activity mActivity, String json, int callBack){
		Map<String, Object> map=JsonUtil.jsonToMap(json);
		Map<String, Object> reMaps=OtherUtil.adaptationDatas(map, new String[]{"props","amount","price"}, new String[]{"item","itemNumber","priceInVirtualCurrency"});
		
		// itemNumber must parse as an int and priceInVirtualCurrency as a double; otherwise an
		// exception stops the callback.
		TDGAItem.onPurchase(String.valueOf(reMaps.get("item")), Integer.valueOf(String.valueOf(reMaps.get("itemNumber"))), Double.valueOf(String.valueOf(reMaps.get("priceInVirtualCurrency"))));
		
		map = new HashMap<String,Object>();
		{
			map.put("result", "success");
			map.put("reason", "跟踪购买的物品或服务");
		}
		JavaCallLua_Bridge.javaCallLua(mActivity, callBack, map,true);
	}
	/**
	 * 使用物品或服务 道具 
	 * <p>json Keys[props,amount]
	 * @param mActivity 当前Activity对象
	 * @param json 本类key json {props:xxx,amount:xxx}
	 * @param callBack 调用lua的 回调函数
	 * **/
	public void	onUse(Activity mActivity, String json, int callBack){
		Map<String, Object> map=JsonUtil.jsonToMap(json);
		Map<String, Object> reMaps=OtherUtil.adaptationDatas(map, new String[]{"props","amount"}, new String[]{"item","itemNumber"});
		
		TDGAItem.onUse(String.valueOf(reMaps.get("item")), Integer.valueOf(String.valueOf(reMaps.get("itemNumber"))));
		
		map = new HashMap<String,Object>();
		{
			map.put("result", "success");
			map.put("reason", "消耗物品或服务");
		}
		JavaCallLua_Bridge.javaCallLua(mActivity, callBack, map,true);
	}
	/**
	 *  talkingData  打点事件
	 *  <p>json Keys[event]
	 * @param mActivity 当前Activity对象
	 * @param json 本类key json 
	 * <br>{event:事件名, 其余键值对作为事件参数}
	 * @param callBack 调用lua的 回调函数
	 * * **/
	public void onEvent(Activity mActivity, String json, int callBack) {
		Map<String, Object> map=JsonUtil.jsonToMap(json);
		// The whole parsed map, including the "event" key itself, is passed as event parameters.
		TalkingDataGA.onEvent(String.valueOf(map.get("event")),map);
		
		map = new HashMap<String,Object>();
		{
			map.put("result", "success");
			map.put("reason", "成功统计自定义事件");
		}
		JavaCallLua_Bridge.javaCallLua(mActivity, callBack, map,true);
	}
	
	/**
	 * 获取 AccountType的对应的整值
	 * @param type KEY
	 * @return 对应的整值
	 */
	private int getAccountType(final String type){
		// Unknown or null text maps to ANONYMOUS (0), matching the default branch in
		// setAccountType.
		int result=AccountType.ANONYMOUS;//ANONYMOUS 为0
		if("ANONYMOUS".equals(type)){//匿名账号
			result=AccountType.ANONYMOUS;
		}else if("REGISTERED".equals(type)){ //注册用户
			result=AccountType.REGISTERED;
		}else if("SINA_WEIBO".equals(type)){  //新浪微博
			result=AccountType.SINA_WEIBO;
		}else if("QQ".equals(type)){ //腾讯QQ
			result=AccountType.QQ;
		}else if("QQ_WEIBO".equals(type)){ //腾讯微博
			result=AccountType.QQ_WEIBO;
		}else if("ND91".equals(type)){ //NetDragon 91账号
			result=AccountType.ND91;
		}else if("TYPE1".equals(type)){ //游戏自定义类型
			result=AccountType.TYPE1;
		}else if("TYPE2".equals(type)){
			result=AccountType.TYPE2;
		}else if("TYPE3".equals(type)){
			result=AccountType.TYPE3;
		}else if("TYPE4".equals(type)){
			result=AccountType.TYPE4;
		}else if("TYPE5".equals(type)){
			result=AccountType.TYPE5;
		}else if("TYPE6".equals(type)){
			result=AccountType.TYPE6;
		}else if("TYPE7".equals(type)){
			result=AccountType.TYPE7;
		}else if("TYPE8".equals(type)){
			result=AccountType.TYPE8;
		}else if("TYPE9".equals(type)){
			result=AccountType.TYPE9;
		}else if("TYPE10".equals(type)){
			result=AccountType.TYPE10;
		}
		return result;
	}
	/**
	 * 获得Gender的对应的整值
	 * @param type KEY
	 * @return 对应的整值
	 */
	private int getGender(final String type){
		// Only "MALE" and "FEMALE" change the result; "UNKNOW" and any other text keep UNKNOWN
		// (0).
		int result=Gender.UNKNOWN;
		if ("MALE".equals(type)) {//=1
			result=Gender.MALE;
		} else if("FEMALE".equals(type)) {//=2
			result=Gender.FEMALE;
		} else if("UNKNOW".equals(type)){//=0
			
		}
		return result;
	}
	/**
	 * 获得MissionType的对应的整值
	 * @param type KEY
	 * @return 对应的整值
	 */
	private int getMissionType(final String type){
		// Unmatched text falls back to ONFAILED (2), so doMission reports an unknown string as a
		// failed mission; only the three literals "开始", "完成" and "失败" map elsewhere.
		int result=MissionType.ONFAILED;//默认为任务失败 2
		if ("开始".equals(type)){
			result=MissionType.ONBEGIN;
		}else if("完成".equals(type)){
			result=MissionType.ONCOMPLETED;
		}else if("失败".equals(type)){
			result=MissionType.ONFAILED;
		}
		return result;
	}
}
