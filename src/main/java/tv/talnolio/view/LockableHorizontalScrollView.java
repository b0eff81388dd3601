/*
 * A horizontal scroll view whose scrolling can be switched off in code or with a scrollable XML
 * attribute. While locked it declines touch gestures, leaves them to its children and turns fading
 * edges on. While scrollable it defers to HorizontalScrollView and turns fading edges off. The
 * flag starts true, and the attribute, if set, overrides it after construction.
 */
package tv.talnolio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import tv.talnolio.R;

public class LockableHorizontalScrollView extends HorizontalScrollView {
    public static final boolean DEFAULT_IS_SCROLLABLE = true;
    private boolean mIsScrollable;

    private Context mContext;

    public LockableHorizontalScrollView(Context context) {
        super(context);
        mContext = context;

        initializeView();
    }

    public LockableHorizontalScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;

        initializeView();
        // Runs after initializeView so an XML value overrides the default, e.g. scrollable="false"
        // ends construction with mIsScrollable false and fading edges on.
        customizeUsingAttributes(attributeSet);
    }

    public LockableHorizontalScrollView(Context context, AttributeSet attributeSet,
            int defStyle) {
        super(context, attributeSet, defStyle);
        mContext = context;

        initializeView();
        customizeUsingAttributes(attributeSet);
    }

    private void initializeView() {
        setScrollingEnabled(DEFAULT_IS_SCROLLABLE);
    }

    private void customizeUsingAttributes(AttributeSet attributeSet) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attributeSet,
                R.styleable.LockableHorizontalScrollView);

        // Retrieve XML attributes set for this View
        int attributesCount = typedArray.getIndexCount();
        for (int i = 0; i < attributesCount; i++) {
            int attributeIndex = typedArray.getIndex(i);
            switch (attributeIndex) {
            case R.styleable.LockableHorizontalScrollView_scrollable:
                boolean isScrollable = typedArray.getBoolean(attributeIndex, DEFAULT_IS_SCROLLABLE);
                setScrollingEnabled(isScrollable);
                break;
            }
        }

        typedArray.recycle();
    }

    public void setScrollingEnabled(boolean isScrollable) {
        mIsScrollable = isScrollable;

        // Fading edges are the inverse of scrollability: on while locked, off while scrolling is
        // allowed.
        boolean isFadingEdgeEnabled = !isScrollable;
        setHorizontalFadingEdgeEnabled(isFadingEdgeEnabled);
        setVerticalFadingEdgeEnabled(isFadingEdgeEnabled);
    }

    public boolean isScrollable() {
        return mIsScrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // While locked, ACTION_DOWN returns false, so the view does not claim the gesture and the
        // platform sends it no later events of that gesture; other actions always reach super.
        boolean returnValue = mIsScrollable;
        switch (motionEvent.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (mIsScrollable) {
                returnValue = super.onTouchEvent(motionEvent);
            }
            break;
        default:
            returnValue = super.onTouchEvent(motionEvent);
        }

        return returnValue;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // When locked this returns false, so touches are never taken from children; otherwise the
        // superclass decides.
        return (!mIsScrollable) ? mIsScrollable : super.onInterceptTouchEvent(motionEvent);
    }
}
