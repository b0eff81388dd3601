/*
 * Shows one Twitter post as a list row. update passes the item to the base class, then sets the
 * post image, the retweet count and the retweet icon. The reply and retweet buttons only receive
 * listeners set from outside. The fields are filled by SnsTwittterListItem$$ViewInjector and stay
 * null until it runs.
 */
package tv.talnolio.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import tv.talnolio.R;
import tv.talnolio.model.SnsTwitterItem;

public class SnsTwittterListItem extends AbstactSnsSocialListItem<SnsTwitterItem> {

	/**
	 * These fields are public, unlike those of the other list items. They are still filled only by
	 * the injector.
	 */
	public SnsItemBaseContentView mBaseContentView;

	public RobotoTextView mRetweetCount;

	public ImageView mRetweetButton;

	public ImageView mReplyButton;

	@Override
	protected int getLayoutId() {
		return R.layout.view_twitter_sns;
	}

	@Override
	protected SnsItemBaseContentView getBaseContentView() {
		return mBaseContentView;
	}

	public SnsTwittterListItem(Context context) {
		super(context);
	}

	public SnsTwittterListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SnsTwittterListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void update(SnsTwitterItem item) {
		super.update(item);

		// Update Post Image.
		if (TextUtils.isEmpty(item.getPictureUrl())) {
			mBaseContentView.hidePostImage();
		}
		else {
			mBaseContentView.showPostImage();
			mBaseContentView.setPostImageUrl(item.getPictureUrl());
		}

		// Update Retweet Count.
		mRetweetCount.setText(item.getRetweetToString());

		// Update Retweet button.
		setRetweetButtonState(item.getIsRetweeted());
	}

	/**
	 * Public, so callers can flip the retweet icon without running a full update. Both branches
	 * set an image, so a reused row is always overwritten.
	 */
	public void setRetweetButtonState(boolean isRetweeted) {
		if (isRetweeted) {
			mRetweetButton.setImageResource(R.drawable.icon_tweet_retweeted);
		}
		else {
			mRetweetButton.setImageResource(R.drawable.icon_tweet_retweet);
		}
	}

	/**
	 * Needs injection first, because the buttons are null before that.
	 */
	public void setRetweetButtonClickListener(OnClickListener onClickListener) {
		mRetweetButton.setOnClickListener(onClickListener);
	}

	public void setReplyButtonClickListener(OnClickListener onClickListener) {
		mReplyButton.setOnClickListener(onClickListener);
	}
}
