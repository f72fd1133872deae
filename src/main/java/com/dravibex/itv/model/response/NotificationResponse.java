/*
 * Notification page reply; the result-set key, not a key named after the field, fills listData,
 * which stays null if that key is absent.
 */
package com.dravibex.itv.model.response;

import com.google.gson.annotations.SerializedName;
import com.dravibex.itv.model.body.Notification;

import java.util.ArrayList;

public class NotificationResponse extends BaseRespose{
    @SerializedName("result-set")
    private ArrayList<Notification> listData;

    //getter
    public ArrayList<Notification> getListData() {
        return listData;
    }
}
