/*
 * Turns presses on an image button into a shake of a linked ShakingImageView, with a progress bar
 * that fills as the press lasts. A long press starts the shake and posts a handler task that
 * raises the progress about every millisecond, switching to the mid image and then the max image
 * as thresholds are crossed. Lifting the finger stops the shake. A short tap starts and stops the
 * shake at once on the min image. Each finished shake calls the listener's before and after hooks,
 * then sets a flag that blocks new shakes until a caller clears it.
 */
package tv.talnolio.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import tv.talnolio.utility.MathUtility;
import tv.talnolio.utility.SurpriseLog;

public class ShakingImageViewTriggerButton extends ImageButton {
	static final String TAG = ShakingImageViewTriggerButton.class.getSimpleName();

	/**
	 * While false, taps, long presses, releases and pending progress ticks all return early
	 * without shaking.
	 */
	boolean mIsReady = true;
	boolean mIsClicked = false;
	/**
	 * Set true after each finished shake. It blocks new shakes until
	 * setIsExecutingAfterShakeCallback(false) or setShakingImageView clears it.
	 */
	boolean mIsExecutingAfterShakeCallback = false;

	long mProgress = 0;
	/**
	 * Amount added to mProgress on each tick; it is always the value passed to setIncrement plus
	 * 5.
	 */
	long mIncrement;
	ShakingImageView mShakingImageView;
	int mTotalLength;
	int mMinResId;
	int mCurrentResId;
	int mMidResId;
	int mMaxResId;
	/**
	 * Static, so every instance shares it, and each constructor replaces it with a Handler bound
	 * to the constructing thread's looper.
	 */
	static Handler sHandler;
	ProgressBar mProgressBar;
	private OnTriggerShakeListener mOnTriggerShakeListener;

	public ShakingImageViewTriggerButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	public ShakingImageViewTriggerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public ShakingImageViewTriggerButton(Context context) {
		super(context);
		initialize();
	}

	private void initialize() {
		sHandler = new Handler();
		setOnClickListener(mOnClickListener);
		setOnLongClickListener(mOnLongClickListener);
		setOnTouchListener(mOnTouchListener);
	}

	public void setIsExecutingAfterShakeCallback(boolean isExecutingAfterShakeCallback) {
		mIsExecutingAfterShakeCallback = isExecutingAfterShakeCallback;
	}

	public void setIsReady(boolean isReady) {
		mIsReady = isReady;
	}

	/**
	 * Resets the current image id to the min id, so setMinId must be called before this for the
	 * reset to pick up the right value. It also clears the blocking flag.
	 */
	public void setShakingImageView(ShakingImageView shakingImageView) {
		mShakingImageView = shakingImageView;
		mIsExecutingAfterShakeCallback = false;
		mCurrentResId = mMinResId;
	}

	public void setTriggerShakeListener(OnTriggerShakeListener onTriggerShakeListener) {
		mOnTriggerShakeListener = onTriggerShakeListener;
	}

	public void setProgressBar(ProgressBar progressBar) {
		mProgressBar = progressBar;
	}

	public void setTotalLength(int totalLength) {
		mTotalLength = totalLength;
	}

	/**
	 * Example: setIncrement(10) stores 15.
	 */
	public void setIncrement(long increment) {
		mIncrement = increment;
		mIncrement += 5;
	}

	public void setMinId(int resId) {
		mMinResId = resId;
	}

	public void setMidId(int resId) {
		mMidResId = resId;
	}

	public void setMaxId(int resId) {
		mMaxResId = resId;
	}

	public int getCurrentResId() {
		return mCurrentResId;
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// A short tap runs a start and stop of the shake on the min image and sets progress to
			// 0. It leaves the progress bar and mCurrentResId untouched.
			if (!mIsReady) {
				return;
			}

			onBeforeShake();
			if (!mIsExecutingAfterShakeCallback) {
				SurpriseLog.debug(TAG, "onClick");
				mProgress = 0;
				mShakingImageView.setImageResource(mMinResId);
				mShakingImageView.startShake();
				mShakingImageView.stopShake();

				onAfterShake();
				mIsExecutingAfterShakeCallback = true;
			}
		}
	};

	private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View arg0) {
			// Returning true marks the long press as handled even when it is ignored.
			if (mIsExecutingAfterShakeCallback) {
				return true;
			}

			if (!mIsReady) {
				return true;
			}

			SurpriseLog.debug(TAG, "Long Press");
			onBeforeShake();
			mShakingImageView.setImageResource(mMinResId);
			mShakingImageView.startShake();

			// mIsClicked tells the release handler that a long-press shake is running, and it
			// keeps the runnable reposting itself.
			mIsClicked = true;
			sHandler.post(mRunnable);

			return true;
		}
	};

	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Because this listener returns true, the view does not run onTouchEvent a second time
			// on its own.
			v.onTouchEvent(event);

			// Only the release or cancel matters here. Every event has already been handled by
			// onTouchEvent above, so it is reported as consumed.
			if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL) {
				return true;
			}

			if (!mIsReady) {
				return true;
			}

			onBeforeShake();
			// A release after a plain tap has mIsClicked false, so only the release that ends a
			// long press stops the shake. onBeforeShake above still fires on every release while
			// the button is ready.
			if (mIsClicked && !mIsExecutingAfterShakeCallback) {
				SurpriseLog.debug(TAG, "onTouch");

				mIsClicked = false;
				mProgress = 0;
				mProgressBar.setProgress(MathUtility.toInt(mProgress));
				mShakingImageView.stopShake();

				onAfterShake();
				mIsExecutingAfterShakeCallback = true;
			}

			return true;
		}
	};

	/**
	 * Example with a total length of 300 and an increment of 15: the image stays at min up to 90,
	 * turns mid from 105 to 195, and turns max from 210. Once progress reaches 300, the next tick
	 * stops the shake, clears the bar and does not repost.
	 */
	final Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			// Clearing either flag ends the loop, because the task then returns without reposting
			// itself.
			if (!mIsReady || !mIsClicked) {
				return;
			}

			SurpriseLog.debug(TAG, mProgress + " " + mTotalLength);

			if (mProgress >= mTotalLength) {
				mShakingImageView.stopShake();
				mProgressBar.setProgress(0);
			}
			else {
				mProgress += mIncrement;
				mProgressBar.setProgress(MathUtility.toInt(mProgress));

				// The thresholds use integer division, so a total of 100 gives 33 and 66. Below
				// the first third, the image set by the long press stays.
				if (mProgress >= (mTotalLength / 3) && mProgress < ((mTotalLength * 2) / 3)) {
					mShakingImageView.setImageResource(mMidResId);
					mCurrentResId = mMidResId;
				}
				else if (mProgress >= ((mTotalLength * 2) / 3)) {
					mShakingImageView.setImageResource(mMaxResId);
					mCurrentResId = mMaxResId;
				}

				// Reposts itself with a 1 ms delay, so the real tick rate depends on how busy the
				// handler's thread is.
				sHandler.postDelayed(this, 1);
			}
		}
	};

	/**
	 * Both hooks do nothing when no listener is set.
	 */
	final void onBeforeShake() {
		if (mOnTriggerShakeListener != null) {
			mOnTriggerShakeListener.onBeforeShake(this);
		}
	}

	final void onAfterShake() {
		if (mOnTriggerShakeListener != null) {
			mOnTriggerShakeListener.onAfterShake(this);
		}
	}

	public interface OnTriggerShakeListener {
		public void onBeforeShake(ShakingImageViewTriggerButton triggerButton);

		public void onAfterShake(ShakingImageViewTriggerButton triggerButton);
	}
}
