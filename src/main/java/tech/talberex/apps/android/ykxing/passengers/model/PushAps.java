/*
 * Holds the standard payload block of a push message: alert text, sound, badge count and the
 * content-available flag. Jackson fills it and ignores unknown keys. It is Parcelable so it can be
 * passed between Android components.
 */
package tech.talberex.apps.android.ykxing.passengers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PushAps implements Parcelable {

    public String alert;
    public String sound;
    public int badge;
    /**
     * The hyphenated JSON key cannot be a Java name, so the annotation maps it.
     */
    @JsonProperty("content-available")
    public boolean contentAvailable;

    public static final Parcelable.Creator<PushAps> CREATOR = new Parcelable.Creator<PushAps>() {
        @Override
        public PushAps createFromParcel(Parcel source) {
            return new PushAps(source);
        }

        @Override
        public PushAps[] newArray(int size) {
            return new PushAps[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.alert);
        dest.writeString(this.sound);
        dest.writeInt(this.badge);
        // Parcel has no boolean writer here, so the flag travels as a byte: true is 1 and false is
        // 0.
        dest.writeByte(this.contentAvailable ? (byte) 1 : (byte) 0);
    }

    public PushAps() {
    }

    protected PushAps(Parcel in) {
        this.alert = in.readString();
        this.sound = in.readString();
        this.badge = in.readInt();
        // Any nonzero byte reads back as true.
        this.contentAvailable = in.readByte() != 0;
    }
}
