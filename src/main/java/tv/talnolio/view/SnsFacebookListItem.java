/*
 * Shows one Facebook post as a list row. update first passes the item to the base class. It then
 * sets the post image in the shared content view, the comment and like counts, and the like icon.
 * The fields are filled by SnsFacebookListItem$$ViewInjector, so they stay null until that runs.
 */
package tv.talnolio.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import tv.talnolio.R;
import tv.talnolio.model.SnsFacebookItem;

public class SnsFacebookListItem extends AbstactSnsSocialListItem<SnsFacebookItem> {

	/**
	 * Handed out through getBaseContentView. It holds the author, timestamp, text and post image.
	 */
	SnsItemBaseContentView mBaseContentView;

	TextView mCommentCount;

	TextView mLikeCount;

	ImageView mLikeButton;

	ImageView mCommentButton;

	@Override
	protected int getLayoutId() {
		return R.layout.view_facebook_sns;
	}

	@Override
	protected SnsItemBaseContentView getBaseContentView() {
		return mBaseContentView;
	}

	public SnsFacebookListItem(Context context) {
		super(context);
	}

	public SnsFacebookListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SnsFacebookListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void update(SnsFacebookItem item) {
		super.update(item);

		// Update Post Image.
		if (TextUtils.isEmpty(item.getPictureUrl())) {
			mBaseContentView.hidePostImage();
		}
		else {
			mBaseContentView.showPostImage();
			mBaseContentView.setPostImageUrl(item.getPictureUrl());
		}

		// Update Comment Count and Like Count.
		mCommentCount.setText(item.getCommentToString());
		mLikeCount.setText(item.getLikeToString());

		// Update Like button.
		if (item.getIsLiked()) {
			mLikeButton.setImageResource(R.drawable.icon_facebook_liked);
		}
		else {
			mLikeButton.setImageResource(R.drawable.icon_facebook_like);
		}
	}

	/**
	 * The comment and like setters need injection to have run, because the buttons are null before
	 * that.
	 */
	public void setCommentButtonClickListener(final OnClickListener onClickListener) {
		mCommentButton.setOnClickListener(onClickListener);
	}

	public void setLikeButtonClickListener(final OnClickListener onClickListener) {
		mLikeButton.setOnClickListener(onClickListener);
	}
}
