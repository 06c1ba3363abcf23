/*
 * Stand-in for the TalkingData game-analytics SDK's items, which no registry serves. Nothing is
 * sent anywhere: each call writes one log line under the tag "TalkingData".
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAItem {

    public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
        Log.i(TalkingDataGA.TAG, "onPurchase " + item + " " + itemNumber + " " + priceInVirtualCurrency);
    }

    public static void onUse(String item, int itemNumber) {
        Log.i(TalkingDataGA.TAG, "onUse " + item + " " + itemNumber);
    }
}
