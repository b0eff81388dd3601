/*
 * ImageView that plays its background as a frame animation while it is shown. setVisibility starts
 * the animation on a change to VISIBLE and stops it on a change to INVISIBLE or GONE, and ignores
 * calls that keep the same value.
 */
package tv.talnolio.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FrameAnimationLoadingView extends ImageView
{
    /**
     * Stays null until the first start, so stopAnimation does nothing before then.
     */
    private AnimationDrawable mFrameAnimation;

    public FrameAnimationLoadingView( Context context )
    {
        this( context, null );
    }

    public FrameAnimationLoadingView( Context context, AttributeSet attrs )
    {
        this( context, attrs, 0 );
    }

    public FrameAnimationLoadingView( Context context, AttributeSet attrs,
                                      int defStyle )
    {
        super( context, attrs, defStyle );
    }

    /**
     * Starts animation for the user.
     */
    void startAnimation()
    {
        if ( getVisibility() == VISIBLE )
        {
            // Visible, start animation
            mFrameAnimation = (AnimationDrawable) getBackground();
            // The background must be an AnimationDrawable: any other type throws
            // ClassCastException, and a missing background throws NullPointerException.
            mFrameAnimation.start();
        }
    }

    /**
     * Stops the animation.
     */
    void stopAnimation()
    {
        if ( mFrameAnimation != null )
        {
            // Stop the animation
            mFrameAnimation.stop();
        }
    }

    @Override
    public void setVisibility( int visibility )
    {
        // A view that is already visible does not start on setVisibility(VISIBLE), so one that
        // begins visible needs startAnimation called directly.
        if ( getVisibility() != visibility )
        {
            // Super runs first, so that the getVisibility check in startAnimation sees the new
            // value.
            super.setVisibility( visibility );
            if ( visibility == INVISIBLE || visibility == GONE )
            {
                // Hide, stop animation
                stopAnimation();
            }
            else if ( visibility == VISIBLE )
            {
                // Visible, start animation
                startAnimation();
            }
        }
    }
}
