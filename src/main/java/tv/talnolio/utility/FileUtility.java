package tv.talnolio.utility;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtility {
    private static final String TAG = FileUtility.class.getSimpleName();

    /**
     * Saves the bitmap as <directory>/<filePrefix>.<format>, making the directory when missing.
     *
     * @return the file's absolute path, or null when the file could not be written
     */
    public static String saveBitmap(Bitmap bitmap, String directory, String filePrefix,
            Bitmap.CompressFormat compressFormat) {
        File dir = new File(directory);
        dir.mkdirs();
        File file = new File(dir, filePrefix + "." + compressFormat.name().toLowerCase());

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(compressFormat, 100, out);
        } catch (IOException e) {
            SurpriseLog.error(TAG, e.toString());
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return file.getAbsolutePath();
    }
}
