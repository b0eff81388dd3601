package tv.talnolio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A custom vertical seek bar.
 */
public class VerticalSeekBar extends SeekBar {

    /**
     * Constructor.
     * @param context   The activity context.
     * @param attrs     The attribute set.
     * @param defStyle  The default style.
     */
    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Constructor.
     * @param context   The activity context.
     * @param attrs     The attribute set.
     */
    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor.
     * @param context  The activity context.
     */
    public VerticalSeekBar(Context context) {
        super(context);
    }

    /**
     * Width and height are swapped so the horizontal SeekBar lays out along the view's height.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    /**
     * Measured with the specs swapped, then the result is flipped back so the view takes vertical
     * space.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);        
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas c) {
        // Rotating by -90 and shifting by the height puts the horizontal drawing into the vertical
        // bounds.
        c.rotate(-90);
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!isEnabled()) {
            return false;
        }

        // Compute the progress position on touch.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_UP:
            // Progress is inverted so the top is max; for max 100, height 400 and y 100 the bar
            // gets 75. ProgressBar clamps touches outside the view.
            int progress = (int) (getMax() * event.getY() / getHeight());
            setProgress(getMax() - progress);

            // Re-runs the swapped layout so the thumb follows the new progress.
            onSizeChanged(getWidth(), getHeight(), 0, 0);
            break;
        }
        return true;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);        
        // Refreshes the swapped layout whenever progress is set in code, not only on touch.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
