/*
 * Schedule reply whose Programs array becomes listData, in the same order as the JSON array.
 */
package com.dravibex.itv.model.response;

import com.google.gson.annotations.SerializedName;
import com.dravibex.itv.model.body.Schedule;

import java.util.ArrayList;

public class ScheduleResponse extends BaseRespose {
    @SerializedName("Programs")
    private ArrayList<Schedule> listData;

    //getter
    public ArrayList<Schedule> getListData() {
        return listData;
    }
}
