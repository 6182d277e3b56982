/*
 * Holds one recharge option with an id, an amount, a pay amount, a reward and a description.
 * Jackson reads pay_amount into payAmount. The class has no ignore-unknown annotation. It is
 * Parcelable, with four ints and then a string written and read in the same order.
 */
package tech.talberex.apps.android.ykxing.passengers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RechargeRule implements Parcelable {

    public int id;
    public int amount;
    @JsonProperty("pay_amount")
    public int payAmount;
    public int reward;
    public String desc;

    public static final Creator<RechargeRule> CREATOR = new Creator<RechargeRule>() {
        @Override
        public RechargeRule createFromParcel(Parcel source) {
            return new RechargeRule(source);
        }

        @Override
        public RechargeRule[] newArray(int size) {
            return new RechargeRule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.amount);
        dest.writeInt(this.payAmount);
        dest.writeInt(this.reward);
        dest.writeString(this.desc);
    }

    public RechargeRule() {
    }

    /**
     * The three amount ints are indistinguishable in the parcel. Their order alone keeps amount,
     * payAmount and reward apart.
     */
    protected RechargeRule(Parcel in) {
        this.id = in.readInt();
        this.amount = in.readInt();
        this.payAmount = in.readInt();
        this.reward = in.readInt();
        this.desc = in.readString();
    }
}
