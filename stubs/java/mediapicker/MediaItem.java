// Stand-in for the mediapicker library's MediaItem, which no registry here serves: written from
// this app's calls. One picked image: its copy in the app's cache, and the cropped copy if one was
// asked for.
package mediapicker;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class MediaItem implements Parcelable {

    private final Uri uriOrigin;
    private final Uri uriCropped;

    public MediaItem(Uri uriOrigin, Uri uriCropped) {
        this.uriOrigin = uriOrigin;
        this.uriCropped = uriCropped;
    }

    public Uri getUriOrigin() {
        return uriOrigin;
    }

    /** The file path of the picked image (a file in the app's cache). */
    public String getPathOrigin(Context context) {
        return uriOrigin.getPath();
    }

    /** The file path of the cropped copy, or null when none was made. */
    public String getPathCropped(Context context) {
        return uriCropped == null ? null : uriCropped.getPath();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uriOrigin, flags);
        dest.writeParcelable(uriCropped, flags);
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in.readParcelable(Uri.class.getClassLoader()),
                    in.readParcelable(Uri.class.getClassLoader()));
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
