/*
 * Holds trip data carried by a push message: the other party's mobile and avatar, time, start and
 * destination addresses, and amount, start fee, distance, distance fee, duration, discount and id.
 * Jackson maps the snake_case keys. Unlike most models here, it has no ignore-unknown annotation,
 * so how extra keys are handled depends on the mapper's settings. Money fields are ints here,
 * unlike the longs used in Payment.
 */
package tech.talberex.apps.android.ykxing.passengers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PushTripe implements Parcelable {
    public String mobile;
    public String avatar;
    public long time;
    @JsonProperty("start_addr")
    public String startAddr;
    @JsonProperty("dest_addr")
    public String destAddr;
    public int amount;
    @JsonProperty("start_fee")
    public int startFee;
    /**
     * Distance is the only double. It is parcelled between startFee and distanceFee.
     */
    public double distance;
    @JsonProperty("distance_fee")
    public int distanceFee;
    public int duration;
    public int discount;
    public int id;

    public static final Creator<PushTripe> CREATOR = new Creator<PushTripe>() {
        @Override
        public PushTripe createFromParcel(Parcel source) {
            return new PushTripe(source);
        }

        @Override
        public PushTripe[] newArray(int size) {
            return new PushTripe[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: two strings, a long, two strings, two ints, a double, then four ints. The
        // constructor must follow this same order.
        dest.writeString(this.mobile);
        dest.writeString(this.avatar);
        dest.writeLong(this.time);
        dest.writeString(this.startAddr);
        dest.writeString(this.destAddr);
        dest.writeInt(this.amount);
        dest.writeInt(this.startFee);
        dest.writeDouble(this.distance);
        dest.writeInt(this.distanceFee);
        dest.writeInt(this.duration);
        dest.writeInt(this.discount);
        dest.writeInt(this.id);
    }

    public PushTripe() {
    }

    /**
     * Reading the distance with readInt instead of readDouble would shift every later field.
     */
    protected PushTripe(Parcel in) {
        this.mobile = in.readString();
        this.avatar = in.readString();
        this.time = in.readLong();
        this.startAddr = in.readString();
        this.destAddr = in.readString();
        this.amount = in.readInt();
        this.startFee = in.readInt();
        this.distance = in.readDouble();
        this.distanceFee = in.readInt();
        this.duration = in.readInt();
        this.discount = in.readInt();
        this.id = in.readInt();
    }
}
