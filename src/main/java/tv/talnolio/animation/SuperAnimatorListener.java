/*
 * Listens to a view property animation. It makes the animated view visible when the animation
 * starts, sets it to GONE at the end if hideOnEnd was passed, and runs any start, end or cancel
 * callback that is set.
 */
package tv.talnolio.animation;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

public class SuperAnimatorListener implements ViewPropertyAnimatorListener{

	private View targetView;
	private boolean hideOnEnd;
	public Runnable endAction;
	private Runnable startAction;
	private Runnable cancelAction;
	
	public SuperAnimatorListener(View targetView, boolean hideOnEnd) {
		this.targetView = targetView;
		this.hideOnEnd = hideOnEnd;
	}
	
	@Override
	public void onAnimationStart(View view) {
		// Visibility changes go to the view the animator passes in, not to the stored targetView.
		view.setVisibility(View.VISIBLE);
		if (startAction != null) {
			startAction.run();
		}
	}

	@Override
	public void onAnimationEnd(View view) {
		if (hideOnEnd) {
			view.setVisibility(View.GONE);
		}
		if (endAction != null) {
			endAction.run();
		}
	}
	
	@Override
	public void onAnimationCancel(View view) {
		if (cancelAction != null) {
			cancelAction.run();
		}
	}

}
