/*
 * Parcelable record of one Vas item that can be passed between Android components inside a Parcel.
 * CREATOR rebuilds instances with the Parcel constructor, which reads fields in exactly the order
 * writeToParcel writes them. Outside that constructor the fields are only read, through getters.
 */
package com.dravibex.itv.model.body;

import android.os.Parcel;
import android.os.Parcelable;

public class Vas implements Parcelable {
    private int SMSLogID;
    private int Status;
    private String Title;
    private String Detail;
    private String ThumbIMG;
    private String DetailIMG;
    private int OrderID;
    private String CreateDate;
    private boolean isHot;
    private String ServiceCode;

    /**
     * Reads must match writeToParcel in order and type: two ints, four strings, an int, a string,
     * a byte for isHot, then ServiceCode. A new field must be added at the same position in both
     * methods.
     */
    protected Vas(Parcel in) {
        SMSLogID = in.readInt();
        Status = in.readInt();
        Title = in.readString();
        Detail = in.readString();
        ThumbIMG = in.readString();
        DetailIMG = in.readString();
        OrderID = in.readInt();
        CreateDate = in.readString();
        // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
        isHot = in.readByte() != 0;
        ServiceCode = in.readString();
    }

    public static final Creator<Vas> CREATOR = new Creator<Vas>() {
        @Override
        public Vas createFromParcel(Parcel in) {
            return new Vas(in);
        }

        @Override
        public Vas[] newArray(int size) {
            return new Vas[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(SMSLogID);
        dest.writeInt(Status);
        dest.writeString(Title);
        dest.writeString(Detail);
        dest.writeString(ThumbIMG);
        dest.writeString(DetailIMG);
        dest.writeInt(OrderID);
        dest.writeString(CreateDate);
        dest.writeByte((byte) (isHot ? 1 : 0));
        dest.writeString(ServiceCode);
    }

    public String getServiceCode() {
        return ServiceCode;
    }

    public int getSMSLogID() {
        return SMSLogID;
    }

    public int getOrderID() {
        return OrderID;
    }

    public int getStatus() {
        return Status;
    }

    public String getTitle() {
        return Title;
    }

    public String getDetail() {
        return Detail;
    }

    public String getThumbIMG() {
        return ThumbIMG;
    }

    public String getDetailIMG() {
        return DetailIMG;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public boolean isHot() {
        return isHot;
    }

    /**
     * Returns the same static CREATOR instance used by the framework.
     */
    public static Creator<Vas> getCREATOR() {
        return CREATOR;
    }
}
