/*
 * Binds the six child views of SnsItemBaseContentView by looking up each R.id through
 * ButterKnife's Finder and casting it: profile picture, author, timestamp, content, image holder
 * and post image. reset clears all six. A missing id makes findRequiredView fail.
 */
package tv.talnolio.view;

import android.widget.FrameLayout;

import butterknife.ButterKnife.Finder;

import com.android.volley.toolbox.NetworkImageView;

import tv.talnolio.R;

public class SnsItemBaseContentView$$ViewInjector {

	public static void inject(Finder finder, tv.talnolio.view.SnsItemBaseContentView target, Object source) {
		// Each cast must match the view type declared in the layout, or the assignment throws.
		target.mPosterProfilePicture = (CircularNetworkImageView) finder.findRequiredView(source, R.id.iv_poster_profile_picture, "field 'mPosterProfilePicture'");
		target.mPosterUsername = (RobotoTextView) finder.findRequiredView(source, R.id.tv_author, "field 'mPosterUsername'");
		target.mPostTimestamp = (RobotoTextView) finder.findRequiredView(source, R.id.tv_item_timestamp, "field 'mPostTimestamp'");
		target.mPostContent = (RobotoTextView) finder.findRequiredView(source, R.id.tv_item_content, "field 'mPostContent'");
		target.mPostImageHolder = (FrameLayout) finder.findRequiredView(source, R.id.fl_image_holder, "field 'mPostImageHolder'");
		target.mPostImageview = (NetworkImageView) finder.findRequiredView(source, R.id.iv_item_image, "field 'mPostImageview'");

	}

	/**
	 * After reset, every setter on the content view needs inject to run again.
	 */
	public static void reset(tv.talnolio.view.SnsItemBaseContentView target) {
		target.mPosterProfilePicture = null;
		target.mPosterUsername = null;
		target.mPostTimestamp = null;
		target.mPostContent = null;
		target.mPostImageHolder = null;
		target.mPostImageview = null;
	}
}
