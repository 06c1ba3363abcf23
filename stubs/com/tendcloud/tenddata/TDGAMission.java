/*
 * Stand-in for the TalkingData game-analytics SDK's missions, which no registry serves. Nothing is
 * sent anywhere: each call writes one log line under the tag "TalkingData".
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAMission {

    public static void onBegin(String missionId) {
        Log.i(TalkingDataGA.TAG, "onBegin " + missionId);
    }

    public static void onCompleted(String missionId) {
        Log.i(TalkingDataGA.TAG, "onCompleted " + missionId);
    }

    public static void onFailed(String missionId, String cause) {
        Log.i(TalkingDataGA.TAG, "onFailed " + missionId + " " + cause);
    }
}
