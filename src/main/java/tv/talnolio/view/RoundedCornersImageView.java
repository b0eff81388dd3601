/*
 * Image view that replaces the parent's circular bitmap transform with a rounded rectangle, taking
 * the corner radius from layout attributes. getCircularBitmap scales the whole source bitmap to
 * the view's size and keeps only the pixels inside the rounded shape.
 */
package tv.talnolio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import tv.talnolio.R;

public class RoundedCornersImageView extends CircularNetworkImageView {

    private static final String TAG = RoundedCornersImageView.class.getSimpleName();
    Context mContext;
    /**
     * Radius in pixels. It is 0 when the attribute is absent, which gives square corners.
     */
    private int mCornerRadius;
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.CENTER_CROP;

    public RoundedCornersImageView(Context context) {
        super(context);

        mContext = context;
    }

    public RoundedCornersImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;
        getAttributes(attrs);
    }

    public RoundedCornersImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        mContext = context;
        getAttributes(attrs);
    }

    private void getAttributes(AttributeSet attrs) {
        TypedArray typedArray = mContext.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundedCornersImageView, 0, 0);

        try {
            mCornerRadius = (int) typedArray.getDimension(0, 0);
            // FIT_XY matches getCircularBitmap, which stretches the bitmap to fill the view
            // whatever its aspect ratio.
            super.setScaleType(ImageView.ScaleType.FIT_XY);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public Bitmap getCircularBitmap(Bitmap bitmap) {
        // The output takes the view's size, so this must run after layout; Bitmap.createBitmap
        // rejects a zero width or height.
        Bitmap output = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);
        // The source is the whole bitmap and the destination is the view's bounds, so the whole
        // image is scaled to fill the view.
        Rect sourceRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Paint paint = new Paint();
        Rect destinationRect = new Rect(0, 0, getWidth(), getHeight());
        RectF destinationRectF = new RectF(destinationRect);
        paint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // Paints the opaque rounded mask. Only its alpha matters: SRC_IN below keeps source pixels
        // only where this mask is opaque, so the grey never shows.
        canvas.drawRoundRect(destinationRectF, mCornerRadius, mCornerRadius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // A 400x400 bitmap in a 200x100 view with radius 20 is squeezed to 200x100. The four
        // corners outside the 20-pixel arcs stay transparent.
        canvas.drawBitmap(bitmap, sourceRect, destinationRectF, paint);

        return output;
    }
}
