/*
 * Reply whose Emotions array Gson maps onto listData, next to the inherited status fields;
 * getListData returns null when that key is absent.
 */
package com.dravibex.itv.model.response;

import com.google.gson.annotations.SerializedName;
import com.dravibex.itv.model.body.Icon;

import java.io.Serializable;
import java.util.ArrayList;

public class EmotionsResponse extends BaseRespose implements Serializable{

    @SerializedName("Emotions")
    private ArrayList<Icon> listData;

    //getter
    public ArrayList<Icon> getListData() {
        return listData;
    }
}
