/*
 * Binds the five view fields of a SnsFacebookListItem and clears them again. inject looks up each
 * view in the source through ButterKnife's Finder and casts it to the field's type.
 * findRequiredView fails when a view is absent, so the inflated layout must contain every id used
 * here.
 */
package tv.talnolio.view;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class SnsFacebookListItem$$ViewInjector {

	public static void inject(Finder finder, tv.talnolio.view.SnsFacebookListItem target, Object source) {
		// This field is looked up by a raw numeric id instead of an R.id name.
		target.mBaseContentView = (SnsItemBaseContentView) finder
				.findRequiredView(source, 2131624284, "field 'mBaseContentView'");
		target.mCommentCount = (TextView) finder
				.findRequiredView(source, tv.talnolio.R.id.txtCommentCount, "field 'mCommentCount'");
		target.mLikeCount = (TextView) finder.findRequiredView(source, tv.talnolio.R.id.txtLikeCount, "field 'mLikeCount'");
		target.mCommentButton = (ImageView) finder.findRequiredView(source, tv.talnolio.R.id.btnComment, "field 'mCommentButton'");
		target.mLikeButton = (ImageView) finder.findRequiredView(source, tv.talnolio.R.id.btnLike, "field 'mLikeButton'");

	}

	/**
	 * After reset, update and the listener setters need inject to run again before use.
	 */
	public static void reset(tv.talnolio.view.SnsFacebookListItem target) {
		target.mBaseContentView = null;
		target.mCommentCount = null;
		target.mLikeCount = null;
		target.mCommentButton = null;
		target.mLikeButton = null;
	}
}
