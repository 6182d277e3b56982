/*
 * Holds the fare breakdown of a trip: base price, distance and its fee, duration fee, highway,
 * parking, extra, journey, night and thanks fees, plus a coupon id, a total amount and a discount.
 * Jackson maps each snake_case key to its field and ignores unknown keys. Trip nests a Payment and
 * parcels it through writeParcelable, so this class's write and read order also governs every
 * parcelled Trip.
 */
package tech.talberex.apps.android.ykxing.passengers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Payment implements Parcelable {

    @JsonProperty("init_price")
    public long initPrice;
    /**
     * Distance is the only double here. It sits second in the parcel, between initPrice and
     * distanceFee.
     */
    public double distance;
    @JsonProperty("distance_fee")
    public long distanceFee;
    @JsonProperty("duration_fee")
    public long durationFee;
    /**
     * couponId is an int among longs. Reading it with readLong would misalign every field after
     * it.
     */
    @JsonProperty("coupon_id")
    public int couponId;
    @JsonProperty("highway_fee")
    public long highwayFee;
    @JsonProperty("park_fee")
    public long parkFee;
    @JsonProperty("extra_fee")
    public long extraFee;
    @JsonProperty("journey_fee")
    public long journeyFee;
    @JsonProperty("night_fee")
    public long nightFee;
    @JsonProperty("thanks_fee")
    public long thanksFee;
    public long amount;
    public long discount;

    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel source) {
            return new Payment(source);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };

    public Payment() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Thirteen values are written: one double, one int and eleven longs. The constructor below
        // must mirror this sequence exactly.
        dest.writeLong(this.initPrice);
        dest.writeDouble(this.distance);
        dest.writeLong(this.distanceFee);
        dest.writeLong(this.durationFee);
        dest.writeInt(this.couponId);
        dest.writeLong(this.highwayFee);
        dest.writeLong(this.parkFee);
        dest.writeLong(this.extraFee);
        dest.writeLong(this.journeyFee);
        dest.writeLong(this.nightFee);
        dest.writeLong(this.thanksFee);
        dest.writeLong(this.amount);
        dest.writeLong(this.discount);
    }

    /**
     * If, for example, highwayFee and parkFee were read in swapped order, each would silently take
     * the other's value, since both are longs.
     */
    protected Payment(Parcel in) {
        this.initPrice = in.readLong();
        this.distance = in.readDouble();
        this.distanceFee = in.readLong();
        this.durationFee = in.readLong();
        this.couponId = in.readInt();
        this.highwayFee = in.readLong();
        this.parkFee = in.readLong();
        this.extraFee = in.readLong();
        this.journeyFee = in.readLong();
        this.nightFee = in.readLong();
        this.thanksFee = in.readLong();
        this.amount = in.readLong();
        this.discount = in.readLong();
    }
}
