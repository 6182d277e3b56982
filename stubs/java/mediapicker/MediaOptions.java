// Stand-in for the mediapicker library's MediaOptions, which no registry here serves: written from
// this app's calls. What MediaPickerActivity is asked to pick.
package mediapicker;

import java.io.Serializable;

public class MediaOptions implements Serializable {

    private boolean cropped;
    private boolean fixAspectRatio;
    private boolean multiPhoto;
    private int imageSize = 1;

    private MediaOptions() {
    }

    /** Whether a cropped copy (MediaItem.getPathCropped) is made as well. */
    public boolean isCropped() {
        return cropped;
    }

    /** Whether the cropped copy keeps a fixed 1:1 aspect ratio (a centred square). */
    public boolean isFixAspectRatio() {
        return fixAspectRatio;
    }

    /** Whether more than one image may be chosen, up to getImageSize(). */
    public boolean canSelectMultiPhoto() {
        return multiPhoto && imageSize > 1;
    }

    public int getImageSize() {
        return imageSize;
    }

    public static class Builder {
        private final MediaOptions options = new MediaOptions();

        public Builder setIsCropped(boolean cropped) {
            options.cropped = cropped;
            return this;
        }

        public Builder setFixAspectRatio(boolean fixAspectRatio) {
            options.fixAspectRatio = fixAspectRatio;
            return this;
        }

        public Builder canSelectMultiPhoto(boolean multiPhoto) {
            options.multiPhoto = multiPhoto;
            return this;
        }

        /** The most images that may be chosen. */
        public Builder setImageSize(int imageSize) {
            options.imageSize = imageSize;
            return this;
        }

        public MediaOptions build() {
            return options;
        }
    }
}
