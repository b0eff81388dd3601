/*
 * Binds the six view fields of a SnsYoutubeListItem to child views found in a source, and clears
 * them again. inject looks up each view by id through the ButterKnife Finder and casts it to the
 * field's type. reset nulls the same fields, so the item keeps no view references after it is
 * unbound.
 */
package tv.talnolio.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.android.volley.toolbox.NetworkImageView;

import tv.talnolio.R;

public class SnsYoutubeListItem$$ViewInjector {
  /**
   * findRequiredView throws if an id is absent from the source. A layout missing any of these six
   * views therefore fails here, and any fields after the missing one stay unassigned.
   */
  public static void inject(Finder finder, SnsYoutubeListItem target, Object source) {
    target.mThumbnailImageView = (NetworkImageView) finder.findRequiredView(source, 2131624305, "field 'mThumbnailImageView'");
    target.mTitleTextView = (TextView) finder.findRequiredView(source, 2131624306, "field 'mTitleTextView'");
    target.mUploadTimeLayout = (LinearLayout) finder.findRequiredView(source, R.id.upload_time_layout, "field 'mUploadTimeLayout'");
    target.mUploadedTimeTextView = (TextView) finder.findRequiredView(source, 2131624308, "field 'mUploadedTimeTextView'");
    target.mViewsLayout = (LinearLayout) finder.findRequiredView(source, R.id.views_layout, "field 'mViewsLayout'");
    target.mViewsTextView = (TextView) finder.findRequiredView(source, 2131624310, "field 'mViewsTextView'");
  }

  /**
   * Must clear the same six fields that inject sets, so a field added to one method needs a
   * matching line in the other.
   */
  public static void reset(SnsYoutubeListItem target) {
    target.mThumbnailImageView = null;
    target.mTitleTextView = null;
    target.mUploadTimeLayout = null;
    target.mUploadedTimeTextView = null;
    target.mViewsLayout = null;
    target.mViewsTextView = null;
  }
}
