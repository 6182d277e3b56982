/*
 * Holds one balance record that Jackson fills from JSON and that can be passed between Android
 * components as a Parcelable. Unknown JSON keys are ignored, and created_at maps to createdAt.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order: int,
 * long, int, string, long. Adding a field means changing both.
 */
package tech.talberex.apps.android.ykxing.passengers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BalanceDetail implements Parcelable {

    public int id;
    public long amount;
    public int type;
    public String desc;
    @JsonProperty("created_at")
    public long createdAt;

    /**
     * Android finds this static CREATOR by reflection to rebuild instances from a Parcel.
     */
    public static final Creator<BalanceDetail> CREATOR = new Creator<BalanceDetail>() {
        @Override
        public BalanceDetail createFromParcel(Parcel source) {
            return new BalanceDetail(source);
        }

        @Override
        public BalanceDetail[] newArray(int size) {
            return new BalanceDetail[size];
        }
    };

    public BalanceDetail() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeLong(this.amount);
        dest.writeInt(this.type);
        dest.writeString(this.desc);
        dest.writeLong(this.createdAt);
    }

    protected BalanceDetail(Parcel in) {
        this.id = in.readInt();
        this.amount = in.readLong();
        this.type = in.readInt();
        this.desc = in.readString();
        this.createdAt = in.readLong();
    }
}
