package tv.talnolio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import tv.talnolio.R;

/**
 * Check mark (as an additional foreground image) displayed on top and a circle/blob (as
 * background) of a user chosen color.
 */
public class EncircledCheckView extends FrameLayout
{
    /**
     * The view acting as the circular/blob background.
     */
    private View mBackgroundView;

    /**
     * The context with which the View is instantiated with.
     */
    private Context mContext;

    /**
     * Built without attributes, so no attribute color is applied.
     */
    public EncircledCheckView( Context context )
    {
        super( context );
        mContext = context;
        initializeView();
    }

    public EncircledCheckView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        mContext = context;
        // The layout must be inflated before attributes are read, since applying a color needs
        // mBackgroundView.
        initializeView();
        customizeUsingAttributes( attrs );
    }

    public EncircledCheckView( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );
        mContext = context;
        initializeView();
        customizeUsingAttributes( attrs );
    }

    /**
     * Initializes the EncircledCheckView by inflating its layout and looking up the view that
     * acts as the colored background.
     */
    private void initializeView()
    {
        inflate( mContext, R.layout.ec_check_view, this );
        mBackgroundView = findViewById( R.id.background );
    }

    /**
     * Extracts attributes from a {@link android.util.AttributeSet} to customize the View.
     *
     * @param attrs The {@link android.util.AttributeSet} with which the user may have customized
     *              attributes through the attributes.xml or the layout file.
     */
    private void customizeUsingAttributes( final AttributeSet attrs )
    {
        TypedArray array = mContext.obtainStyledAttributes( attrs,
                R.styleable.EncircledCheckView );
        final int numAttrs = array.getIndexCount();

        for ( int i = 0; i < numAttrs; ++i )
        {
            int attr = array.getIndex( i );

            // Switch statement for accessing all the attributes from the attr.xml that the user
            // may have set through either layout or activities/fragments.
            switch ( attr )
            {
                case R.styleable.EncircledCheckView_background:
                    // -1 is the fallback when no color can be read; then the background is left
                    // unchanged.
                    int colorId = array.getColor( attr, -1 );
                    if ( colorId != -1 )
                    {
                        mBackgroundView.setBackgroundColor( colorId );
                    }
                    break;
            }
        }

        // The TypedArray must be recycled once read.
        array.recycle();
    }

    /**
     * Redirects to the inner background view; the frame's own background is never changed by this
     * call.
     */
    @Override
    public void setBackgroundColor( final int color )
    {
        mBackgroundView.setBackgroundColor( color );
    }
}
