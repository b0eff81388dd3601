package tv.talnolio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Custom FrameLayout that clips itself
 * 
 */
public class OvalFrameLayout extends FrameLayout {
	// ==========================================================================
	// Fields
	// ==========================================================================
	private Path mClipPath;
	/**
	 * The path and rect are allocated once and reused on every draw, so onDraw allocates nothing.
	 */
	private RectF mRect;

	// ==========================================================================
	// Constructors
	// ==========================================================================
	/**
	 * Initializes a new instance of the OvalFrameLayout class.
	 * 
	 * @param context
	 *            {@link Context}
	 */
	public OvalFrameLayout(Context context) {
		super(context);
		initialize();
	}

	/**
	 * Initializes a new instance of the OvalFrameLayout class.
	 * 
	 * @param context
	 *            {@link Context}
	 */
	public OvalFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	/**
	 * Initializes a new instance of the OvalFrameLayout class.
	 * 
	 * @param context
	 *            {@link Context}
	 */
	public OvalFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	// ==========================================================================
	// Private Methods
	// ==========================================================================
	/**
	 * Initializes the view
	 */
	private void initialize() {
		mClipPath = new Path();
		mRect = new RectF(0, 0, 0, 0);
	}

	// ==========================================================================
	// Overridden Methods
	// ==========================================================================
	@Override
	protected void onDraw(Canvas canvas) {
		// The oval is rebuilt from the current size on each draw, so a resize needs no extra
		// handling. The path is reset first so old ovals don't pile up.
		mRect.set(0, 0, getWidth(), getHeight());
		mClipPath.reset();
		mClipPath.addOval(mRect, Path.Direction.CW);
		// Requests a software layer, because the clip below is applied only when the canvas is not
		// hardware accelerated.
		setHardwareAccelerated(this, false);

		// Before Honeycomb there is no acceleration check, so the clip is always applied there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (!canvas.isHardwareAccelerated()) {
				canvas.clipPath(mClipPath);
			}
		} else {
			canvas.clipPath(mClipPath);
		}

		// The clip has to be set before super.onDraw so that whatever is drawn stays inside the
		// oval.
		super.onDraw(canvas);
	}

	/**
	 * Switches the view's layer type between hardware and software
	 */
	private static void setHardwareAccelerated(View view, boolean isHardwareAccelerated) {
		// Layer types only exist from Honeycomb on; on older versions this does nothing.
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			if (isHardwareAccelerated) {
				view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			} else {
				view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}
	}
}
