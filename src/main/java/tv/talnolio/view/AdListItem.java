package tv.talnolio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class AdListItem extends RelativeLayout
{
    /**
     * Set only by initialize(); every method below forwards to it.
     */
    PublisherAdView mAdView;

    /**
     * Only this constructor inflates a layout; id must name a PublisherAdView inside that layout,
     * or the cast in initialize fails.
     */
    public AdListItem( final Context context, int layout, int id )
    {
        super( context );
        initialize( context, layout, id );
    }

    public AdListItem( final Context context, final AttributeSet attrs )
    {
        super( context, attrs );
    }

    public AdListItem( final Context context, final AttributeSet attrs, final int defStyle )
    {
        super( context, attrs, defStyle );
    }

    private void initialize( final Context context, int layout, int id )
    {
        inflate( context, layout, this );
        mAdView = (PublisherAdView) findViewById( id );
    }

    /**
     * Sets an AdListener to the Ad View.
     *
     * @param listener The listener to be set for the Ad View.
     */
    public void setAdListener( final AdListener listener )
    {
        mAdView.setAdListener( listener );
    }

    /**
     * Loads the Ad View with an ad.
     *
     * @param request The request to be used in loading ad onto the view.
     */
    public void loadAd( final PublisherAdRequest request )
    {
        mAdView.loadAd( request );
    }

    public void resume()
    {
        mAdView.resume();
    }

    public void pause()
    {
        mAdView.pause();
    }
}
