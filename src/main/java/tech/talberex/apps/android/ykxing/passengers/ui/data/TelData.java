/*
 * Holds a phone number and user name and moves them across Parcels; writeToParcel and the Parcel
 * constructor must handle the two strings in the same order, phone number then user name, or the
 * fields swap on reading.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.smartydroid.android.starter.kit.model.entity.Entity;

public class TelData extends Entity implements Parcelable {
    public String phoneNumber;
    //user name
    public String userName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phoneNumber);
        dest.writeString(this.userName);
    }

    public TelData() {
    }

    protected TelData(Parcel in) {
        // Null strings survive the round trip, since writeString and readString both accept null.
        this.phoneNumber = in.readString();
        this.userName = in.readString();
    }

    public static final Parcelable.Creator<TelData> CREATOR = new Parcelable.Creator<TelData>() {
        public TelData createFromParcel(Parcel source) {
            return new TelData(source);
        }

        public TelData[] newArray(int size) {
            return new TelData[size];
        }
    };
}
