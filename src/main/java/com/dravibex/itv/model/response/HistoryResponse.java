/*
 * History list reply, mapped from the History key. Java serialization does not write the inherited
 * status fields, since BaseRespose is not Serializable.
 */
package com.dravibex.itv.model.response;

import com.google.gson.annotations.SerializedName;
import com.dravibex.itv.model.body.History;

import java.io.Serializable;
import java.util.ArrayList;

public class HistoryResponse extends BaseRespose implements Serializable {
    @SerializedName("History")
    private ArrayList<History> listData;

    //getter
    public ArrayList<History> getListData() {
        return listData;
    }
}
