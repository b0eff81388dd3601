/*
 * Rounds the corners of what the children draw. Each dispatchDraw rebuilds a rounded-rectangle
 * path over the current bounds and clips to it before LinearLayout draws the children.
 */
package tv.talnolio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Custom LinearLayout that clips itself and its children to a rectangle with rounded corners
 * 
 */
public class RoundedLinearLayout extends LinearLayout {
	// ==========================================================================
	// Fields
	// ==========================================================================
	private Path mClipPath;
	/**
	 * Allocated once in initialize and reused on every draw; its bounds are reset in dispatchDraw.
	 */
	private RectF mRect;
	private float mCornerRadius;

	// ==========================================================================
	// Constructors
	// ==========================================================================
	public RoundedLinearLayout(Context context) {
		super(context);
		initialize();
	}

	public RoundedLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public RoundedLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	// ==========================================================================
	// Private Methods
	// ==========================================================================
	/**
	 * Initializes the view; the corners are 8dp round.
	 */
	private void initialize() {
		mClipPath = new Path();
		mRect = new RectF(0, 0, 0, 0);
		// Turns 8dp into pixels with the screen density; a density of 2.0 gives a 16px radius.
		mCornerRadius = 8 * getResources().getDisplayMetrics().density;
	}

	// ==========================================================================
	// Overridden Methods
	// ==========================================================================
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The bounds are read at draw time, so a later resize is followed.
		mRect.set(0, 0, getWidth(), getHeight());
		// Without the reset, the new round rect would be added to the paths of earlier draws.
		mClipPath.reset();
		mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
		// The clip must come before super.dispatchDraw, because only drawing done after it is cut
		// to the rounded shape.
		canvas.clipPath(mClipPath);
		super.dispatchDraw(canvas);
	}
}
