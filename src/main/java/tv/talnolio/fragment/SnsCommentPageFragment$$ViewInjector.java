/*
 * Binds SnsCommentPageFragment's comment box and refreshable comment list from the inflated view.
 * inject fails if either id is missing from the layout. reset nulls both fields so the fragment
 * drops its view references.
 */
package tv.talnolio.fragment;

import tv.talnolio.R;
import tv.talnolio.view.RefreshableListView;
import tv.talnolio.view.SnsCommentBox;

public class SnsCommentPageFragment$$ViewInjector
{
	public static void inject(butterknife.ButterKnife.Finder finder, SnsCommentPageFragment target, Object source)
	{
		target.commentBox = (SnsCommentBox) finder.findRequiredView(source, R.id.surprise_comment_page_fragment_sns_comment_box, "field 'mSnsCommentBox'");
		target.commentsListView = (RefreshableListView) finder.findRequiredView(source, R.id.surprise_comment_page_fragment_comments_listview, "field 'mCommentsRefreshableListView'");
	}

	public static void reset(SnsCommentPageFragment target)
	{
		target.commentBox = null;
		target.commentsListView = null;
	}
}
