/*
 * Mutable holder for an account: access tokens, names, point balance, id and two int settings,
 * each read and written through a plain getter and setter.
 */
package com.dravibex.itv.model.body;

public class AccountInfo {
    private String AccesToken;
    private String AccountName;
    private String NickName;
    /**
     * CurrentPoint is a long, so the balance can go beyond the int range used by the other numeric
     * fields.
     */
    private long CurrentPoint;
    /**
     * streamSetting and notiSetting have no range check; the setters store any value as given.
     */
    private int streamSetting;
    private int notiSetting;
    private int AccountId;
    /**
     * Held separately from AccesToken; nothing here copies one token into the other.
     */
    private String billingAccessToken;

    public String getBillingAccessToken() {
        return billingAccessToken;
    }

    public void setBillingAccessToken(String billingAccessToken) {
        this.billingAccessToken = billingAccessToken;
    }

    public int getAccountId() {
        return AccountId;
    }

    public void setAccountId(int accountId) {
        AccountId = accountId;
    }

    public long getCurrentPoint() {
        return CurrentPoint;
    }

    public void setCurrentPoint(long currentPoint) {
        CurrentPoint = currentPoint;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getAccountName() {
        return AccountName;
    }

    public void setAccountName(String accountName) {
        AccountName = accountName;
    }

    public String getAccesToken() {
        return AccesToken;
    }

    public void setAccesToken(String accesToken) {
        AccesToken = accesToken;
    }

    public int getStreamSetting() {
        return streamSetting;
    }

    public void setStreamSetting(int streamSetting) {
        this.streamSetting = streamSetting;
    }

    public int getNotiSetting() {
        return notiSetting;
    }

    public void setNotiSetting(int notiSetting) {
        this.notiSetting = notiSetting;
    }
}
