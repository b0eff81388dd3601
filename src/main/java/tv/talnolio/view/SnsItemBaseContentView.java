/*
 * Holds the parts of a social post that all networks share: poster picture, author name,
 * timestamp, text and an optional post image. Each constructor stores the context, inflates its
 * layout into this view, and binds the child fields through ButterKnife. Images load through the
 * application engine's Volley image loader. The list items fill this view through its setters.
 */
package tv.talnolio.view;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;

import tv.talnolio.R;
import tv.talnolio.controller.SurpriseApplication;

public class SnsItemBaseContentView extends RelativeLayout {
	CircularNetworkImageView mPosterProfilePicture;

	RobotoTextView mPosterUsername;

	RobotoTextView mPostTimestamp;

	RobotoTextView mPostContent;

	FrameLayout mPostImageHolder;

	NetworkImageView mPostImageview;
	/**
	 * Stored before initializeView runs, because inflation uses it.
	 */
	private Context mContext;

	public SnsItemBaseContentView(Context context) {
		super(context);
		mContext = context;
		initializeView();
	}

	public SnsItemBaseContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initializeView();
	}

	public SnsItemBaseContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initializeView();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	private void initializeView() {
		// Inflation must come before ButterKnife.inject, since injection looks up the child views
		// that inflation adds to this layout.
		inflate(mContext, R.layout.view_sns_item_base_content, this);
		ButterKnife.inject(this);
	}

	/**
	 * The same resource serves as the default and the error image, so a failed load also shows
	 * this placeholder.
	 */
	public void setPosterProfilePictureDefaultResourceId(int resId) {
		mPosterProfilePicture.setDefaultImageResId(resId);
		mPosterProfilePicture.setErrorImageResId(resId);
	}

	/**
	 * A null or empty URL leaves the current image unchanged and starts no request.
	 */
	public void setPosterProfilePictureUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			mPosterProfilePicture.setImageUrl(url, SurpriseApplication.getEngine().volleyHelper.imageLoader);
		}
	}

	public void setAuthorName(String authorName) {
		mPosterUsername.setText(authorName);
	}

	public void setPostTimestamp(String postTimestamp) {
		mPostTimestamp.setText(postTimestamp);
	}

	/**
	 * There are two overloads, so styled Spanned text keeps its spans when set.
	 */
	public void setPostContent(String content) {
		mPostContent.setText(content);
	}

	public void setPostContent(Spanned content) {
		mPostContent.setText(content);
	}

	/**
	 * GONE removes the holder from the layout, so the row takes no space for a missing image.
	 */
	public void hidePostImage() {
		mPostImageHolder.setVisibility(GONE);
	}

	public void showPostImage() {
		mPostImageHolder.setVisibility(VISIBLE);
	}

	/**
	 * Default and error images share one resource, matching the profile picture setter.
	 */
	public void setPostImageDefaultResourceId(int resId) {
		mPostImageview.setDefaultImageResId(resId);
		mPostImageview.setErrorImageResId(resId);
	}

	public void setPostImageUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			mPostImageview.setImageUrl(url, SurpriseApplication.getEngine().volleyHelper.imageLoader);
		}
	}
}
