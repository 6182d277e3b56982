/*
 * Carries a passenger count between Android components as a Parcelable: writeToParcel writes num
 * as a single int, and the Parcel constructor reads it back, which CREATOR uses to rebuild
 * instances.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.smartydroid.android.starter.kit.model.entity.Entity;

public class PassengerData extends Entity implements Parcelable {
    public int num;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.num);
    }

    public PassengerData() {
    }

    protected PassengerData(Parcel in) {
        this.num = in.readInt();
    }

    /**
     * Android looks up this public static field named CREATOR to unparcel the type.
     */
    public static final Creator<PassengerData> CREATOR = new Creator<PassengerData>() {
        public PassengerData createFromParcel(Parcel source) {
            return new PassengerData(source);
        }

        public PassengerData[] newArray(int size) {
            return new PassengerData[size];
        }
    };
}
