package tv.talnolio.utility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ImageUtility {

    /**
     * Draws the view, as it is laid out now, into a new bitmap of its size.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
