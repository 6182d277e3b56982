/*
 * Carries two strings and two doubles as an Entity that Android can flatten into a Parcel and
 * rebuild, for example when passing it between components.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.viewholder.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.smartydroid.android.starter.kit.model.entity.Entity;

public class ExChangeData extends Entity {
    public String LocationA;
    public String LocationB;
    public double DLocationA;
    public double DLocationB;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.LocationA);
        dest.writeString(this.LocationB);
        dest.writeDouble(this.DLocationA);
        dest.writeDouble(this.DLocationB);
    }

    public ExChangeData() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: two strings, then two doubles.
     * Reordering one side without the other would misread the parcel.
     */
    protected ExChangeData(Parcel in) {
        this.LocationA = in.readString();
        this.LocationB = in.readString();
        this.DLocationA = in.readDouble();
        this.DLocationB = in.readDouble();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances, and it hands each
     * Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<ExChangeData> CREATOR = new Parcelable.Creator<ExChangeData>() {
        @Override
        public ExChangeData createFromParcel(Parcel source) {
            return new ExChangeData(source);
        }

        @Override
        public ExChangeData[] newArray(int size) {
            return new ExChangeData[size];
        }
    };
}
