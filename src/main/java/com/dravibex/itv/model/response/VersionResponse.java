/*
 * Version check reply; like the notification reply, it reads listData from the result-set key.
 */
package com.dravibex.itv.model.response;

import com.google.gson.annotations.SerializedName;
import com.dravibex.itv.model.body.Version;

import java.util.ArrayList;

public class VersionResponse extends BaseRespose {
    @SerializedName("result-set")
    private ArrayList<Version> listData;

    //getter
    public ArrayList<Version> getListData() {
        return listData;
    }
}
