/*
 * Calls AppActivity.callTalkingData as Lua would, always with callback 4, and compares two logs:
 * the SDK calls written under the TalkingData tag and the replies Lua got. Every handled key
 * answers with result success and a reason, followed by a release of callback 4, which reasons()
 * checks pair by pair. Account setters act on the account id last set, and each SDK line for them
 * starts with that id. JSON field names are adapted, so several keys accept either of two names
 * and some names map to constants with a default.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.AppActivityTest.lua;
import static org.cocos2dx.lua.TalkingData_Bridge.Key.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TalkingDataTest {

    private AppActivity activity;

    @Before
    public void start() {
        // callTalkingData casts getContext() to an Activity, so each test needs a live
        // AppActivity.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Calls the entry as Lua does, with callback 4. */
    private static void call(int key, String json) {
        AppActivity.callTalkingData(key, json, 4);
    }

    /** What the SDK stand-in received, in order. */
    private static List<String> sdk() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TalkingData")) {
            calls.add(item.msg);
        }
        return calls;
    }

    /** The reasons of the successes that Lua received, in order; each reply is then released. */
    private static List<String> reasons() throws Exception {
        List<String> reasons = new ArrayList<>();
        List<String> calls = lua();
        // Steps by two since each reply is followed by its release; an odd count fails on get(i +
        // 1).
        for (int i = 0; i < calls.size(); i += 2) {
            JSONObject reply = new JSONObject(calls.get(i).substring("callLuaFunctionWithString 4 ".length()));
            assertEquals("success", reply.getString("result"));
            assertEquals("releaseLuaFunction 4", calls.get(i + 1));
            reasons.add(reply.getString("reason"));
        }
        return reasons;
    }

    @Test
    public void initAndAccountInfo() throws Exception {
        // Init reads nothing from the JSON: even {} logs the fixed app id and channel.
        call(TD_INIT_SDK, "{}");
        // Account info sets the account first, then each field on it in a fixed order; gender is
        // read from the key gander.
        call(TD_SETACCOUNTINFO, "{\"accountId\":\"u1\",\"accountType\":\"QQ\",\"accountName\":\"Li\",\"level\":12,"
                + "\"gander\":\"FEMALE\",\"age\":20,\"gameServer\":\"s1\"}");
        assertEquals(Arrays.asList("init YOUR_TALKINGDATA_APP_ID com_ixrerel_lsz_cbgaming_yj", "setAccount u1",
                "account u1 setAccountType QQ", "account u1 setAccountName Li", "account u1 setLevel 12",
                "account u1 setGender FEMALE", "account u1 setAge 20", "account u1 setGameServer s1"), sdk());
        assertEquals(Arrays.asList("初始化成功", "设置账户信息成功"), reasons());
    }

    @Test
    public void singleAccountSetters() throws Exception {
        // The single setters reuse the account u2 set by the first call.
        call(TD_SETACCOUNT, "{\"accountId\":\"u2\"}");
        call(TD_SETACCOUNTTYPE, "{\"accountType\":\"REGISTERED\"}");
        call(TD_SETACCOUNTNAME, "{\"accountName\":\"Wang\"}");
        call(TD_SETLEVEL, "{\"level\":3}");
        call(TD_SETGENDER, "{\"gander\":\"MALE\"}");
        call(TD_SETAGE, "{\"age\":30}");
        call(TD_SETGAMESERVER, "{\"gameServer\":\"s2\"}");
        assertEquals(Arrays.asList("setAccount u2", "account u2 setAccountType REGISTERED",
                "account u2 setAccountName Wang", "account u2 setLevel 3", "account u2 setGender MALE",
                "account u2 setAge 30", "account u2 setGameServer s2"), sdk());
        assertEquals(Arrays.asList("设置账户成功", "设置账户类型成功", "设置角色名成功", "设置角色等级成功", "设置性别成功",
                "设置年龄成功", "设置区服成功"), reasons());
    }

    @Test
    public void missions() throws Exception {
        call(TD_ONBEGIN, "{\"missionId\":\"m1\"}");
        call(TD_ONCOMPLETED, "{\"missionId\":\"m1\"}");
        call(TD_ONFAILED, "{\"missionId\":\"m2\",\"reason\":\"boss\"}");
        // type 0 begins, 1 completes and 2 fails the mission, with the reason passed only on
        // failure.
        call(TD_DOMISSION, "{\"type\":0,\"missionId\":\"m3\"}");
        call(TD_DOMISSION, "{\"type\":1,\"missionId\":\"m3\"}");
        call(TD_DOMISSION, "{\"type\":2,\"missionId\":\"m4\",\"reason\":\"time\"}");
        assertEquals(Arrays.asList("onBegin m1", "onCompleted m1", "onFailed m2 boss", "onBegin m3", "onCompleted m3",
                "onFailed m4 time"), sdk());
        assertEquals(Arrays.asList("接到任务", "完成任务", "任务失败", "成功统计任务副本关卡", "成功统计任务副本关卡",
                "成功统计任务副本关卡"), reasons());
    }

    @Test
    public void virtualCurrency() throws Exception {
        // Amounts go to the SDK as doubles, so 6 and 60 log as 6.0 and 60.0.
        call(TD_ONCHARGEREQUEST, "{\"orderId\":\"o1\",\"iapId\":\"gem\",\"currencyAmount\":6,\"currencyType\":\"CNY\","
                + "\"virtualCurrencyAmount\":60,\"paymentType\":\"card\"}");
        call(TD_ONCHARGESUCCESS, "{\"orderId\":\"o1\"}");
        // The combined call takes other names (orderKey, props, currency, payment, money, amount)
        // and logs a request and then a success for the same order.
        call(TD_ONCHARGEREQUESTANDSUCCESS, "{\"orderKey\":\"o2\",\"props\":\"gem\",\"currency\":\"CNY\","
                + "\"payment\":\"card\",\"money\":12,\"amount\":120}");
        call(TD_ONREWARD, "{\"amount\":5,\"reason\":\"login\"}");
        assertEquals(Arrays.asList("onChargeRequest o1 gem 6.0 CNY 60.0 card", "onChargeSuccess o1",
                "onChargeRequest o2 gem 12.0 CNY 120.0 card", "onChargeSuccess o2", "onReward 5.0 login"), sdk());
        assertEquals(Arrays.asList("发起充值请求成功", "充值请求成功", "发起充值请求并充值成功", "跟踪获赠的虚拟币"), reasons());
    }

    @Test
    public void items() throws Exception {
        // The item amount stays an int while the price becomes a double, 100.0.
        call(TD_ONPURCHASE, "{\"props\":\"sword\",\"amount\":1,\"price\":100}");
        call(TD_ONUSE, "{\"props\":\"potion\",\"amount\":2}");
        assertEquals(Arrays.asList("onPurchase sword 1 100.0", "onUse potion 2"), sdk());
        assertEquals(Arrays.asList("跟踪购买的物品或服务", "消耗物品或服务"), reasons());
    }

    @Test
    public void customEventPassesTheWholeMap() throws Exception {
        call(TD_ONEVENT, "{\"event\":\"levelUp\",\"level\":3}");
        String event = sdk().get(0);
        // The whole map, event name included, goes as the event's data; map order is not fixed, so
        // only its parts are checked.
        assertTrue(event, event.startsWith("onEvent levelUp {"));
        assertTrue(event, event.contains("event=levelUp") && event.contains("level=3"));
        assertEquals(Arrays.asList("成功统计自定义事件"), reasons());
    }

    @Test
    public void namesMapToConstantsWithTheirDefaults() {
        call(TD_SETACCOUNT, "{\"accountId\":\"u5\"}");
        // Unknown account type names fall back: WECHAT gives ANONYMOUS, while the number 3 picks
        // QQ.
        call(TD_SETACCOUNTTYPE, "{\"accountType\":\"WECHAT\"}");
        call(TD_SETACCOUNTTYPE, "{\"accountType\":3}");
        // The gender OTHER falls back to UNKNOW, and the key gender works as well as gander, with
        // 2 picking FEMALE.
        call(TD_SETGENDER, "{\"gander\":\"OTHER\"}");
        call(TD_SETGENDER, "{\"gender\":2}");
        // Mission types may also be given as the three Chinese names; any other name ends in
        // onFailed with a null reason.
        call(TD_DOMISSION, "{\"type\":\"开始\",\"missionId\":\"m5\"}");
        call(TD_DOMISSION, "{\"type\":\"完成\",\"missionId\":\"m5\"}");
        call(TD_DOMISSION, "{\"type\":\"失败\",\"missionId\":\"m5\"}");
        call(TD_DOMISSION, "{\"type\":\"跳过\",\"missionId\":\"m6\"}");
        assertEquals(Arrays.asList("setAccount u5", "account u5 setAccountType ANONYMOUS", "account u5 setAccountType QQ",
                "account u5 setGender UNKNOW", "account u5 setGender FEMALE", "onBegin m5", "onCompleted m5",
                "onFailed m5 null", "onFailed m6 null"), sdk());
    }

    @Test
    public void keysAreAdaptedFromEitherName() {
        // With no accountId, the device's ANDROID_ID becomes the account.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device7");
        call(TD_SETACCOUNTINFO, "{\"gender\":\"MALE\"}");
        // The combined call also accepts the names used by onChargeRequest.
        call(TD_ONCHARGEREQUESTANDSUCCESS, "{\"orderId\":\"o3\",\"iapId\":\"gem\",\"currencyType\":\"USD\","
                + "\"paymentType\":\"card\",\"currencyAmount\":1,\"virtualCurrencyAmount\":10}");
        assertEquals(Arrays.asList("setAccount device7", "account device7 setGender MALE",
                "onChargeRequest o3 gem 1.0 USD 10.0 card", "onChargeSuccess o3"), sdk());
    }

    @Test
    public void unknownKeyDoesNothing() {
        // Key 20 matches no case, so neither the SDK nor Lua hears anything.
        call(20, "{}");
        assertEquals(Arrays.asList(), sdk());
        assertEquals(Arrays.asList(), lua());
    }
}
