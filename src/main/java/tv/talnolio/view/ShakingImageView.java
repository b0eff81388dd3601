/*
 * Image view that takes the place of a holder text view and shakes, then bounces when stopped.
 * Both animations are loaded once at construction and reused on every call.
 */
package tv.talnolio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import tv.talnolio.R;

public class ShakingImageView extends ImageView {

    private TextView mHolder;
    private Animation mShakeAnimation;
    private Animation mBounceAnimation;

    public ShakingImageView(Context context) {
        super(context);
        initialize(context);
    }

    public ShakingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public ShakingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public void startShake() {
        // setHolder must have been called first, or this line fails on a null holder.
        mHolder.setVisibility(GONE);
        setVisibility(VISIBLE);
        startAnimation(mShakeAnimation);
    }

    public void stopShake() {
        // Clears the shake before the bounce starts. The holder is not shown again here.
        clearAnimation();
        startAnimation(mBounceAnimation);
    }

    private void initialize(Context context) {
        mShakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
        mBounceAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce);
    }

    public void setHolder(TextView holder) {
        mHolder = holder;
    }
}
