/*
 * Image view that spins continuously while visible. It starts the rotate animation at construction
 * if already visible, and setVisibility starts or stops it on each real visibility change.
 */
package tv.talnolio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import tv.talnolio.R;

public class RotatingLoadingView extends ImageView {

    private Animation mAnimation;

    public RotatingLoadingView(Context context) {
        this(context, null);
    }

    public RotatingLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotatingLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        startAnimation();
    }

    void startAnimation() {
        // Skipped when not visible; a later setVisibility(VISIBLE) starts it instead.
        if (getVisibility() == View.VISIBLE) {
            // Each start loads a fresh animation, and its repeat count is forced to infinite
            // whatever the resource declares.
            mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
            mAnimation.setRepeatCount(Animation.INFINITE);
            startAnimation(mAnimation);
        }
    }

    void stopAnimation() {
        mAnimation = null;
        clearAnimation();
    }

    @Override
    public void setVisibility(int visibility) {
        // Only real changes act, so repeated VISIBLE calls do not restart the spin from the
        // beginning.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);

            if (visibility == GONE || visibility == INVISIBLE) {
                stopAnimation();
            } else if (visibility == VISIBLE) {
                startAnimation();
            }
        }
    }
}
