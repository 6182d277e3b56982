// Stand-in for the mediapicker library's MediaPickerActivity, which no registry here serves:
// written from this app's calls. Has the system camera or image picker choose an image, copies it
// into the app's cache (plus a cropped copy if asked) and returns the MediaItems.
package mediapicker.activities;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import mediapicker.MediaItem;
import mediapicker.MediaOptions;

public class MediaPickerActivity extends Activity {

    private static final String EXTRA_OPTIONS = "mediapicker.options";
    private static final String EXTRA_TAKE_PHOTO = "mediapicker.take_photo";
    private static final String EXTRA_SELECTED = "mediapicker.selected";
    private static final int REQUEST_PICK = 1;
    /** Longest side kept when an image is decoded for cropping. */
    private static final int MAX_SIDE = 2048;

    private MediaOptions options;
    private boolean takePhoto;
    private int fileCount;

    /** takePhoto: shoot with the camera app instead of choosing an existing image. */
    public static void open(Activity activity, int requestCode, MediaOptions options, boolean takePhoto) {
        activity.startActivityForResult(intent(activity, options, takePhoto), requestCode);
    }

    public static void open(Fragment fragment, int requestCode, MediaOptions options) {
        fragment.startActivityForResult(intent(fragment.getActivity(), options, false), requestCode);
    }

    private static Intent intent(Context context, MediaOptions options, boolean takePhoto) {
        return new Intent(context, MediaPickerActivity.class)
                .putExtra(EXTRA_OPTIONS, options)
                .putExtra(EXTRA_TAKE_PHOTO, takePhoto);
    }

    /** The items in a result of this activity. */
    public static ArrayList<MediaItem> getMediaItemSelected(Intent data) {
        return data.getParcelableArrayListExtra(EXTRA_SELECTED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = (MediaOptions) getIntent().getSerializableExtra(EXTRA_OPTIONS);
        takePhoto = getIntent().getBooleanExtra(EXTRA_TAKE_PHOTO, false);
        if (savedInstanceState == null) {
            // The choice goes to the system camera or image picker, while the mediapicker library
            // shows its own in-app grid of the device's media.
            Intent pick;
            if (takePhoto) {
                pick = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            } else {
                pick = new Intent(Intent.ACTION_GET_CONTENT)
                        .setType("image/*")
                        .addCategory(Intent.CATEGORY_OPENABLE)
                        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, options.canSelectMultiPhoto());
            }
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<MediaItem> items = new ArrayList<>();
        try {
            if (takePhoto) {
                // Without EXTRA_OUTPUT the camera app returns the photo as a bitmap in "data".
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                items.add(item(writeJpeg(photo)));
            } else {
                ClipData clip = data.getClipData();
                if (clip != null && options.canSelectMultiPhoto()) {
                    for (int i = 0; i < clip.getItemCount() && i < options.getImageSize(); i++) {
                        items.add(item(copy(clip.getItemAt(i).getUri())));
                    }
                } else {
                    items.add(item(copy(data.getData())));
                }
            }
        } catch (IOException e) {
            Log.e("MediaPickerActivity", "could not read the chosen image", e);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_SELECTED, items));
        finish();
    }

    private MediaItem item(File origin) throws IOException {
        Uri cropped = null;
        if (options.isCropped()) {
            cropped = Uri.fromFile(writeJpeg(crop(origin)));
        }
        return new MediaItem(Uri.fromFile(origin), cropped);
    }

    /** The image scaled to at most MAX_SIDE, cut to a centred square if the ratio is fixed. */
    private Bitmap crop(File file) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / decode.inSampleSize > MAX_SIDE) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), decode);
        if (bitmap == null) {
            throw new IOException("not an image: " + file);
        }
        if (!options.isFixAspectRatio()) {
            return bitmap;
        }
        // The crop is made without asking, as a centred square of the scaled image, while the
        // mediapicker library lets the user set the crop area on a crop screen.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                (bitmap.getHeight() - side) / 2, side, side);
    }

    private File copy(Uri uri) throws IOException {
        File file = newFile();
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    private File writeJpeg(Bitmap bitmap) throws IOException {
        File file = newFile();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private File newFile() {
        File dir = new File(getCacheDir(), "mediapicker");
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + "_" + (fileCount++) + ".jpg");
    }
}
