/*
 * A TextView that sets up an endless, linear horizontal slide of its text across a container, to
 * the left or to the right, and always draws in Fonts.digitalDisplay.
 */
package tv.talnolio.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import tv.talnolio.font.Fonts;

public class MarqueeTextView extends TextView {
    private static final int DIRECTION_LEFT = 1;
    private static final int DIRECTION_RIGHT = 2;

    private static final int FUDGE_FACTOR = 20;

    public MarqueeTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void animateTextToTheRight(int containerWidth, int scrollOffset) {
        animateTextHorizontally(containerWidth, scrollOffset, DIRECTION_RIGHT);
    }

    public void animateTextToTheLeft(int containerWidth, int scrollOffset) {
        animateTextHorizontally(containerWidth, scrollOffset, DIRECTION_LEFT);
    }

    public void animateTextHorizontally(int containerWidth, int scrollOffset, int direction) {
        // Get text paint dimensions
        Paint textPaint = getPaint();
        String text = getText().toString();
        // Width is measured with the current paint and text, so call this after the text and
        // typeface are set.
        int textWidth = Math.round(textPaint.measureText(text));

        int start = 0;
        int end = 0;

        // E.g. containerWidth 300, scrollOffset 10, text width 200, left: start 300+20+10=330 and
        // end -200-20-10=-230, so the text moves from past the right edge until it is fully past
        // the left; right swaps the two. Any other direction leaves both at 0, so nothing moves.
        switch (direction) {
        case DIRECTION_LEFT:
            start = containerWidth + FUDGE_FACTOR + scrollOffset;
            end = (textWidth * -1) - FUDGE_FACTOR - scrollOffset;
            break;
        case DIRECTION_RIGHT:
            start = (textWidth * -1) - FUDGE_FACTOR - scrollOffset;
            end = containerWidth + FUDGE_FACTOR + scrollOffset;
            break;
        default:
            break;
        }

        Animation animation = new TranslateAnimation(start, end, 0f, 0f);
        animation.setInterpolator(new LinearInterpolator());
        // The duration is fixed at 6000 ms whatever the distance, so longer paths move faster;
        // RESTART with INFINITE jumps back to the start each cycle.
        animation.setDuration(6000);
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
        setAnimation(animation);
    }

    @Override
    public void setTypeface(Typeface typeface, int style) {
        switch (style) {
        default:
            super.setTypeface(Fonts.digitalDisplay);
            break;
        }
    }
}
