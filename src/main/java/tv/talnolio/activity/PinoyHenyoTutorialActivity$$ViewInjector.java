/*
 * Binds the tutorial screen's pager indicator, view pager and close button by resource id, and
 * reset nulls the same three fields; unlike the game screen's injector, no base injector is called
 * first.
 */
package tv.talnolio.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

import com.viewpagerindicator.CirclePageIndicator;

import tv.talnolio.R;

public class PinoyHenyoTutorialActivity$$ViewInjector {
  public static void inject(Finder finder, final PinoyHenyoTutorialActivity target, Object source) {
    View view;
    // Each lookup fails if the id is absent from source; the quoted text only labels the field in
    // that failure.
    view = finder.findRequiredView(source, R.id.tutorial_pager_indicator, "field 'mTutorialPagerIndicator'");
    target.tutorialPagerIndicator = (CirclePageIndicator) view;
    view = finder.findRequiredView(source, R.id.tutorial_view_pager, "field 'mTutorialViewPager'");
    target.tutorialViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tutorial_button_close, "field 'mCloseButton'");
    target.closeButton = (ImageView) view;
  }

  public static void reset(PinoyHenyoTutorialActivity target) {
    target.tutorialPagerIndicator = null;
    target.tutorialViewPager = null;
    target.closeButton = null;
  }
}
