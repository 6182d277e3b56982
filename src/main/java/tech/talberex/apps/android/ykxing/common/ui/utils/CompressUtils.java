/*
 * Reads an image file in two decodes and shrinks it twice: getimage samples it down by a whole
 * factor, then compressImage lowers the JPEG quality in steps of 10 and decodes the resulting
 * bytes into a new bitmap.
 */
package tech.talberex.apps.android.ykxing.common.ui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Loads a photo file as a small JPEG bitmap: sampled down to about 480x800, then re-encoded at a
 * lower quality until it is at most 100 KB.
 */
public class CompressUtils {

    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;
    private static final int MAX_BYTES = 100 * 1024;

    public static Bitmap getimage(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // Whole-number ratio against the 480x800 box, never below 1; e.g. a 2000x3000 photo gives
        // max(2000/480, 3000/800) = max(4, 3) = 4, so it decodes at about 500x750.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth / MAX_WIDTH, options.outHeight / MAX_HEIGHT));
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return null;
        }
        return compressImage(bitmap);
    }

    private static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality stops at 10, so a large image can still come back above 100 KB.
        while (out.size() > MAX_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] jpeg = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }
}
