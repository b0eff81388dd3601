/*
 * Binds SnsReplyToTweetFragment's comment box from the view by resource id, failing if it is
 * missing. reset clears the reference.
 */
package tv.talnolio.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class SnsReplyToTweetFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final tv.talnolio.fragment.SnsReplyToTweetFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624243, "field 'mSnsCommentBox'");
    target.commentBox = (tv.talnolio.view.SnsCommentBox) view;
  }

  public static void reset(tv.talnolio.fragment.SnsReplyToTweetFragment target) {
    target.commentBox = null;
  }
}
