/*
 * Binds the four view fields of a SnsTwittterListItem by finding each view in the source through
 * ButterKnife's Finder and casting it. reset sets them back to null. findRequiredView fails when
 * the layout lacks one of these ids.
 */
package tv.talnolio.view;

import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

public class SnsTwittterListItem$$ViewInjector {

	public static void inject(Finder finder, tv.talnolio.view.SnsTwittterListItem target, Object source) {
		// The content view is looked up by a raw numeric id instead of an R.id name.
		target.mBaseContentView = (SnsItemBaseContentView) finder.findRequiredView(source, 2131624301, "field 'mBaseContentView'");
		target.mRetweetCount = (RobotoTextView) finder.findRequiredView(source, tv.talnolio.R.id.txtRetweetCount, "field 'mRetweetCount'");
		target.mRetweetButton = (ImageView) finder.findRequiredView(source, tv.talnolio.R.id.btnRetweet, "field 'mRetweetButton'");
		target.mReplyButton = (ImageView) finder.findRequiredView(source, tv.talnolio.R.id.btnReply, "field 'mReplyButton'");

	}

	/**
	 * After reset, update and the button setters need inject to run again.
	 */
	public static void reset(tv.talnolio.view.SnsTwittterListItem target) {
		target.mBaseContentView = null;
		target.mRetweetCount = null;
		target.mRetweetButton = null;
		target.mReplyButton = null;
	}
}
