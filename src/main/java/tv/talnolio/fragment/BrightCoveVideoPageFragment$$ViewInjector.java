/*
 * Binds the video page fragment's views from an inflated layout and clears them again. inject
 * first lets the parent fragment class bind its own views, then looks up each view of this
 * fragment by resource ID and assigns it to the matching field. reset nulls the parent's fields
 * first and then this fragment's.
 */
package tv.talnolio.fragment;

import android.widget.ImageButton;
import android.widget.ScrollView;

import butterknife.ButterKnife.Finder;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import tv.talnolio.R;
import tv.talnolio.view.RobotoTextView;
import tv.talnolio.view.RotatingLoadingView;

public class BrightCoveVideoPageFragment$$ViewInjector {
  public static void inject(Finder finder, final BrightCoveVideoPageFragment target, Object source) {
    AbstractBrightCoveFragment$$ViewInjector.inject(finder, target, source);
    // Optional lookups leave the field null when the layout has no view with that ID.
    target.scrollView = (ScrollView) finder.findOptionalView(source, R.id.scrollview_video);
    target.loadingView = (RotatingLoadingView) finder.findOptionalView(source, R.id.loading);
    target.errorView = finder.findOptionalView(source, R.id.error_view);
    target.titleView = (RobotoTextView) finder.findOptionalView(source, R.id.video_title);
    target.dateView = (RobotoTextView) finder.findOptionalView(source, R.id.video_date);
    target.durationView = (RobotoTextView) finder.findOptionalView(source, R.id.video_duration);
    target.descriptionView = (RobotoTextView) finder.findOptionalView(source, R.id.video_description);
    // Required lookups fail with an error naming the field when the ID is absent, so every layout
    // bound here must contain the share button and the ad view.
    target.mShareButton = (ImageButton) finder.findRequiredView(source, R.id.video_share, "field 'mShareButton'");
    target.mAdview = (PublisherAdView) finder.findRequiredView(source, R.id.adView, "field 'mAdview'");
  }

  public static void reset(BrightCoveVideoPageFragment target) {
    AbstractBrightCoveFragment$$ViewInjector.reset(target);
    target.scrollView = null;
    target.loadingView = null;
    target.errorView = null;
    target.titleView = null;
    target.dateView = null;
    target.durationView = null;
    target.descriptionView = null;
    target.mShareButton = null;
    target.mAdview = null;
  }
}
