/*
 * Gives the Lua scripts their static entry points into Java and ties the running activity to
 * Interaction_Bridge. The activity registers itself after creation and unregisters before
 * destruction; AppActivityTest shows that once it is destroyed, javacalllua no longer reaches Lua.
 * callEnterUtil and callOther look up the current activity through getContext() and post their
 * work to its UI thread, while callTalkingData dispatches on the caller's own thread. Each entry
 * switches on an int key and passes the JSON text and the Lua callback id on unchanged; a key that
 * matches no case does nothing and never answers Lua.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: it hands itself to Interaction_Bridge while it lives, and gives the Lua
 * scripts their static entries into Java.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs before the registration, so the bridge is handed an activity whose
        // base setup has finished.
        super.onCreate(savedInstanceState);
        Interaction_Bridge.getInstance().setCocos2dx(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, while the activity is still whole; after this,
        // callbacks sent through the bridge reach nothing.
        Interaction_Bridge.getInstance().releaseCocos2dx();
        super.onDestroy();
    }

    /**
     * Calls the Lua function with the text, then releases it.
     */
    public static void javacalllua(int luaFunId, String value) {
        // Per AppActivityTest, javacalllua(7, "hello") yields one call of callback 7 with "hello"
        // followed by the release of id 7.
        Interaction_Bridge.getInstance().javaCallBackEasy(luaFunId, value);
    }

    /**
     * Lua's entry for EnterUtil: runs the EnterUtil.Key on the UI thread, since Lua calls arrive on
     * the GL thread and the dialogs are built on the UI thread.
     */
    public static void callEnterUtil(final int key, final String json, final int luaFunId) {
        // The cast assumes the current context is a Cocos2dxActivity; it is final so the Runnable
        // below can use it.
        final Cocos2dxActivity activity = (Cocos2dxActivity) getContext();
        // Because the work is posted, this method can return before the dialog exists; the result
        // reaches Lua later through luaFunId.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only INPUT_BOX_SHOW opens anything; DialogsTest shows that key 7 opens no
                // dialog.
                switch (key) {
                    case EnterUtil.Key.INPUT_BOX_SHOW:
                        EnterUtil.getInstance().showInputBox(activity, json, luaFunId);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Lua's entry for Other_Bridge: runs the Other_Bridge.Key on the UI thread, since Lua calls arrive on
     * the GL thread and the dialogs are built on the UI thread.
     */
    public static void callOther(final int key, final String json, final int luaFunId) {
        final Cocos2dxActivity activity = (Cocos2dxActivity) getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // OPEN_ADV opens the announcement dialog and OPEN_INPUT_BOX the input box; per
                // DialogsTest, both answer Lua only when a button is pressed.
                switch (key) {
                    case Other_Bridge.Key.OPEN_ADV:
                        Other_Bridge.getInstance().openAdv(activity, json, luaFunId);
                        break;
                    case Other_Bridge.Key.OPEN_INPUT_BOX:
                        Other_Bridge.getInstance().openInputBox(activity, json, luaFunId);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Lua's entry for TalkingData_Bridge: runs the TalkingData_Bridge.Key's method.
     */
    public static void callTalkingData(int key, String json, int luaFunId) {
        // Unlike the two entries above, nothing is posted: the bridge method runs on the calling
        // thread before this returns.
        Activity activity = (Activity) getContext();
        TalkingData_Bridge bridge = TalkingData_Bridge.getInstance();
        // Each key goes to the bridge method of the same name with the same three arguments;
        // TalkingDataTest shows that an unknown key such as 20 gives no SDK call and no reply.
        switch (key) {
            case TalkingData_Bridge.Key.TD_INIT_SDK:
                bridge.initSDK(activity, json, luaFunId);
                break;
            case TalkingData_Bridge.Key.TD_SETACCOUNT:
                bridge.setAccount(activity, json, luaFunId);
                break;
            case TalkingData_Bridge.Key.TD_SETACCOUNTTYPE:
                bridge.setAccountType(activity, json, luaFunId);
                break;
            case TalkingData_Bridge.Key.TD_SETACCOUNTNAME:
                bridge.setAccountName(activity, json, luaFunId);
                break;
            case TalkingData_Bridge.Key.TD_SETLEVEL:
                bridge.setLevel(activity, json, luaFunId);
                break;
            case TalkingData_Bridge.Key.TD_SETGENDER:
                bridge.setGender(activity, json, luaFunId);
                break;
            case TalkingData_Bridge.Key.TD_SETAGE:
                bridge.setAge(activity, json, luaFunId);
                break;
            case TalkingData_Bridge.Key.TD_SETGAMESERVER:
                bridge.setGameServer(activity, json, luaFunId);
                break;
            case TalkingData_Bridge.Key.TD_SETACCOUNTINFO:
                bridge.setAccountInfo(activity, json, luaFunId);
                break;
            case TalkingData_Bridge.Key.TD_ONCHARGEREQUEST:
                bridge.onChargeRequest(activity, json, luaFunId);
                break;
            case TalkingData_Bridge.Key.TD_ONCHARGESUCCESS:
                bridge.onChargeSuccess(activity, json, luaFunId);
                break;
            case TalkingData_Bridge.Key.TD_ONCHARGEREQUESTANDSUCCESS:
                bridge.onChargeRequestAndSuccess(activity, json, luaFunId);
                break;
            case TalkingData_Bridge.Key.TD_ONREWARD:
                bridge.onReward(activity, json, luaFunId);
                break;
            case TalkingData_Bridge.Key.TD_ONPURCHASE:
                bridge.onPurchase(activity, json, luaFunId);
                break;
            case TalkingData_Bridge.Key.TD_ONUSE:
                bridge.onUse(activity, json, luaFunId);
                break;
            case TalkingData_Bridge.Key.TD_ONBEGIN:
                bridge.onBegin(activity, json, luaFunId);
                break;
            case TalkingData_Bridge.Key.TD_ONCOMPLETED:
                bridge.onCompleted(activity, json, luaFunId);
                break;
            case TalkingData_Bridge.Key.TD_ONFAILED:
                bridge.onFailed(activity, json, luaFunId);
                break;
            case TalkingData_Bridge.Key.TD_DOMISSION:
                bridge.doMission(activity, json, luaFunId);
                break;
            case TalkingData_Bridge.Key.TD_ONEVENT:
                bridge.onEvent(activity, json, luaFunId);
                break;
            default:
                break;
        }
    }
}
