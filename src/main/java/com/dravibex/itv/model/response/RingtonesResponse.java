/*
 * Ringtone list reply used by both the list and search calls; the Ringtones key fills listData.
 */
package com.dravibex.itv.model.response;

import com.google.gson.annotations.SerializedName;
import com.dravibex.itv.model.body.Ringtones;

import java.util.ArrayList;

public class RingtonesResponse extends BaseRespose {
    @SerializedName("Ringtones")
    private ArrayList<Ringtones> listData;

    //getter
    public ArrayList<Ringtones> getListData() {
        return listData;
    }
}
