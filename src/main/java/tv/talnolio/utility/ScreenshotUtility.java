/*
 * Renders a view to a bitmap, saves it to a file, and returns the same bitmap as Base64 JPEG text.
 */
package tv.talnolio.utility;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class ScreenshotUtility {
    private static final String TAG = ScreenshotUtility.class.getSimpleName();

    public static String captureScreenshotAsBase64(View v, String directory, String filePrefix,
            Bitmap.CompressFormat compressFormat) {
        Bitmap bitmap = ImageUtility.getBitmapFromView(v);
        String filePath = FileUtility.saveBitmap(bitmap, directory, filePrefix, compressFormat);

        // Only a saved file is handed to the media scanner so that it appears in galleries; a
        // failed save still returns the encoded image.
        if (filePath != null) {
            MediaScannerConnection.scanFile(v.getContext(), new String[]{filePath}, null, null);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The returned image is always JPEG at quality 70, whatever compressFormat was used for
        // the saved file; NO_WRAP keeps the Base64 text on one line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        byte[] b = baos.toByteArray();

        String encodedImage = Base64.encodeToString(b, Base64.NO_WRAP);

        return encodedImage;
    }
}
