/*
 * Holds a brand's integer id and name, filled from JSON by Jackson with unknown keys skipped, and
 * passed between Android components as a Parcelable.
 */
package tech.talberex.apps.android.ykxing.common.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.smartydroid.android.starter.kit.model.entity.Entity;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Brands extends Entity {
    public int id;
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    public Brands() {
    }

    /**
     * Reads the int id and then the name string, the same order writeToParcel writes them;
     * swapping either side would misread the parcel.
     */
    protected Brands(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<Brands> CREATOR = new Parcelable.Creator<Brands>() {
        @Override
        public Brands createFromParcel(Parcel source) {
            return new Brands(source);
        }

        @Override
        public Brands[] newArray(int size) {
            return new Brands[size];
        }
    };
}
