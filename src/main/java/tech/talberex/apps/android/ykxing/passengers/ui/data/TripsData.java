/*
 * Keeps trip options, a baggage flag, a tip amount and a free-text remark, and writes them to a
 * Parcel in that order, which the Parcel constructor must mirror.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.smartydroid.android.starter.kit.model.entity.Entity;

public class TripsData extends Entity implements Parcelable {
    public boolean isBagagage;
    //小费
    public int Tips;
    //other Remarks
    public String otherSummary;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as a byte, 1 for true and 0 for false; reading treats any nonzero
        // byte as true.
        dest.writeByte(this.isBagagage ? (byte) 1 : (byte) 0);
        dest.writeInt(this.Tips);
        dest.writeString(this.otherSummary);
    }

    public TripsData() {
    }

    protected TripsData(Parcel in) {
        this.isBagagage = in.readByte() != 0;
        this.Tips = in.readInt();
        this.otherSummary = in.readString();
    }

    public static final Parcelable.Creator<TripsData> CREATOR = new Parcelable.Creator<TripsData>() {
        public TripsData createFromParcel(Parcel source) {
            return new TripsData(source);
        }

        public TripsData[] newArray(int size) {
            return new TripsData[size];
        }
    };
}
