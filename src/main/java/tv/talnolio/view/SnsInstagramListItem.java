/*
 * Shows one Instagram post as a list row. update passes the item to the base class, then sets the
 * post image. It shows the like and comment rows only when their counts are positive, with each
 * count formatted by StringUtility.formatCount. The view fields come from
 * SnsInstagramListItem$$ViewInjector.
 */
package tv.talnolio.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.talnolio.R;
import tv.talnolio.model.SnsInstagramItem;
import tv.talnolio.utility.StringUtility;

public class SnsInstagramListItem extends AbstactSnsSocialListItem<SnsInstagramItem> {

	/**
	 * Handed out through getBaseContentView for the shared author, time, text and image parts.
	 */
	SnsItemBaseContentView mBaseContentView;

	LinearLayout mLikesLayout;

	TextView mLikesTextView;

	LinearLayout mCommentsLayout;

	TextView mCommentsTextView;

	@Override
	protected int getLayoutId() {
		return R.layout.view_instagram_sns;
	}

	public SnsInstagramListItem(Context context) {
		super(context);
	}

	public SnsInstagramListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SnsInstagramListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected SnsItemBaseContentView getBaseContentView() {
		return mBaseContentView;
	}

	@Override
	public void update(SnsInstagramItem snsItem) {
		super.update(snsItem);

		// Update Post Image.
		if (TextUtils.isEmpty(snsItem.getPictureUrl())) {
			mBaseContentView.hidePostImage();
		}
		else {
			mBaseContentView.showPostImage();
			mBaseContentView.setPostImageUrl(snsItem.getPictureUrl());
		}

		// A count of 0 or less hides the whole likes row, and 1 or more shows it with formatted
		// text. Both branches set visibility, so a reused row never keeps an earlier state.
		if (snsItem.getLikeCount() > 0) {
			mLikesLayout.setVisibility(VISIBLE);
			String likeText = StringUtility.formatCount(snsItem.getLikeCount());
			mLikesTextView.setText(likeText);
		}
		else {
			mLikesLayout.setVisibility(GONE);
		}

		// Comments follow the same rule as likes. A zero count sets GONE, so the row also gives up
		// its layout space.
		if (snsItem.getCommentCount() > 0) {
			mCommentsLayout.setVisibility(VISIBLE);
			String commentText = StringUtility.formatCount(snsItem.getCommentCount());
			mCommentsTextView.setText(commentText);
		}
		else {
			mCommentsLayout.setVisibility(GONE);
		}
	}
}
