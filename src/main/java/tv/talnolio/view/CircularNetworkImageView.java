package tv.talnolio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Extension class of a Network ImageView which makes the bitmap circular.
 */
public class CircularNetworkImageView extends NetworkImageView
{
    private static final String TAG = CircularNetworkImageView.class.getSimpleName();

    Context mContext;

    public CircularNetworkImageView( Context context )
    {
        super( context );
        this.mContext = context;
    }

    public CircularNetworkImageView( Context context, AttributeSet attrs )
    {
        this( context, attrs, 0 );
        this.mContext = context;
    }

    public CircularNetworkImageView( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );
        this.mContext = context;
    }

    @Override
    public void setImageBitmap( Bitmap bm )
    {
        // A null bitmap is ignored and the current image stays.
        if (bm != null)
        {
            setImageDrawable( new BitmapDrawable( mContext.getResources(), getCircularBitmap( bm ) ) );
        }
    }

    /**
     * Modifies a given bitmap as a circular image. This is achieved by cropping the bitmap into
     * a square with the resulting image being used to paint a blank circular image.
     *
     * @param source The original bitmap.
     * @return The resulting bitmap which is circular.
     */
    public Bitmap getCircularBitmap( final Bitmap source )
    {
        // Output is sized to the view, not the source, so the view must already have its width and
        // height.
        Bitmap output = Bitmap.createBitmap( getWidth(), getHeight(), Bitmap.Config.ARGB_8888 );
        Canvas canvas = new Canvas( output );

        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int targetWidth = 0;
        int left = 0;
        int top = 0;

        // Crop picture into a square if original is not.
        if ( sourceWidth > sourceHeight )
        {
            targetWidth = sourceHeight;
            // Centered square crop, e.g. a 400x300 source gives targetWidth 300, left 50 and a
            // source rect of (50, 0, 350, 300).
            left = ( sourceWidth / 2 ) - ( targetWidth / 2 );
        }
        else
        {
            targetWidth = sourceWidth;
            top = ( sourceHeight / 2 ) - ( targetWidth / 2 );
        }

        Rect sourceRect = new Rect( left, top, left + targetWidth, targetWidth + top );
        Paint paint = new Paint();

        Rect destinationRect = new Rect( 0, 0, getWidth(), getHeight() );
        RectF rectF = new RectF( destinationRect );

        paint.setAntiAlias( true );

        // Clears the output to transparent so pixels outside the oval stay clear.
        canvas.drawARGB( 0, 0, 0, 0 );
        paint.setColor( 0xff424242 );
        canvas.drawOval( rectF, paint );

        // SRC_IN keeps bitmap pixels only where the oval was painted, so the oval's own color
        // never shows. A non-square view yields an ellipse.
        paint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.SRC_IN ) );
        canvas.drawBitmap( source, sourceRect, rectF, paint );

        return output;
    }
}
