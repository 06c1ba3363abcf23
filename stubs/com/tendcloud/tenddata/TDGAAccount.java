/*
 * Stand-in for the TalkingData game-analytics SDK's account, which no registry serves. Nothing is
 * sent anywhere: each call writes one log line under the tag "TalkingData" naming the account.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {

    public enum AccountType {
        ANONYMOUS, REGISTERED, SINA_WEIBO, QQ, QQ_WEIBO, ND91,
        TYPE1, TYPE2, TYPE3, TYPE4, TYPE5, TYPE6, TYPE7, TYPE8, TYPE9, TYPE10
    }

    public enum Gender {
        UNKNOW, MALE, FEMALE
    }

    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        Log.i(TalkingDataGA.TAG, "setAccount " + accountId);
        return new TDGAAccount(accountId);
    }

    private void log(String call, Object value) {
        Log.i(TalkingDataGA.TAG, "account " + accountId + " " + call + " " + value);
    }

    public void setAccountName(String accountName) {
        log("setAccountName", accountName);
    }

    public void setAccountType(AccountType type) {
        log("setAccountType", type);
    }

    public void setLevel(int level) {
        log("setLevel", level);
    }

    public void setGender(Gender gender) {
        log("setGender", gender);
    }

    public void setAge(int age) {
        log("setAge", age);
    }

    public void setGameServer(String gameServer) {
        log("setGameServer", gameServer);
    }
}
