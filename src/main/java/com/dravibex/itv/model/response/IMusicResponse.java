/*
 * Clip list reply shared by the VN, international and search clip calls; the Clips key fills
 * listData.
 */
package com.dravibex.itv.model.response;

import com.google.gson.annotations.SerializedName;
import com.dravibex.itv.model.body.IMusic;

import java.util.ArrayList;

public class IMusicResponse extends BaseRespose {
    @SerializedName("Clips")
    private ArrayList<IMusic> listData;

    //getter
    public ArrayList<IMusic> getListData() {
        return listData;
    }

}
