/*
 * VAS list reply; Gson reads the VAS key into listData, which is null when the key is missing.
 */
package com.dravibex.itv.model.response;

import com.google.gson.annotations.SerializedName;
import com.dravibex.itv.model.body.Vas;

import java.util.ArrayList;

public class VasResponse extends BaseRespose {
    @SerializedName("VAS")
    private ArrayList<Vas> listData;

    //getter
    public ArrayList<Vas> getListData() {
        return listData;
    }
}
