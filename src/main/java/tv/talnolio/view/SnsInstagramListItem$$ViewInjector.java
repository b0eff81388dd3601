/*
 * Binds the five view fields of a SnsInstagramListItem by finding each view in the source through
 * ButterKnife's Finder and casting it. reset sets them all back to null. A missing view makes
 * findRequiredView fail, so the layout must hold every id listed.
 */
package tv.talnolio.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class SnsInstagramListItem$$ViewInjector {

	public static void inject(Finder finder, tv.talnolio.view.SnsInstagramListItem target, Object source) {
		// The content view is found by a raw numeric id instead of an R.id name.
		target.mBaseContentView = (SnsItemBaseContentView) finder.findRequiredView(source, 2131624296, "field 'mBaseContentView'");
		target.mLikesLayout = (LinearLayout) finder.findRequiredView(source, tv.talnolio.R.id.likesLayout, "field 'mLikesLayout'");
		target.mLikesTextView = (TextView) finder.findRequiredView(source, tv.talnolio.R.id.likesTextView, "field 'mLikesTextView'");
		target.mCommentsLayout = (LinearLayout) finder.findRequiredView(source, tv.talnolio.R.id.commentsLayout, "field 'mCommentsLayout'");
		target.mCommentsTextView = (TextView) finder
				.findRequiredView(source, tv.talnolio.R.id.commentsTextView, "field 'mCommentsTextView'");

	}

	/**
	 * After reset, update needs inject to run again.
	 */
	public static void reset(tv.talnolio.view.SnsInstagramListItem target) {
		target.mBaseContentView = null;
		target.mLikesLayout = null;
		target.mLikesTextView = null;
		target.mCommentsLayout = null;
		target.mCommentsTextView = null;
	}
}
