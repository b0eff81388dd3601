/*
 * Binds the views of PinoyHenyoTagaSagotActivity and clears them again: inject fills the base
 * class's views and then this class's six fields by resource id, and reset nulls the same six
 * fields after the base reset.
 */
package tv.talnolio.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import tv.talnolio.view.ShakingImageViewTriggerButton;

public class PinoyHenyoTagaSagotActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PinoyHenyoTagaSagotActivity target, Object source) {
    // Base-class views are bound first, so the subclass fields are filled on top of an already
    // injected parent.
    AbstractPinoyHenyoGameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // findRequiredView throws if the source has no view with this id; the quoted text only names
    // the field in that error, and each result is cast to its field's type.
    view = finder.findRequiredView(source, 2131624160, "field 'mTagaSagotButtonContainer'");
    target.buttonContainer = (RelativeLayout) view;

    view = finder.findRequiredView(source, 2131624361, "field 'mTagaSagotOoButton'");
    target.ooButton = (ShakingImageViewTriggerButton) view;

    view = finder.findRequiredView(source, 2131624362, "field 'mTagaSagotHindiButton'");
    target.hindiButton = (ShakingImageViewTriggerButton) view;

    view = finder.findRequiredView(source, 2131624363, "field 'mTagaSagotPwedeButton'");
    target.pwedeButton = (ShakingImageViewTriggerButton) view;

    view = finder.findRequiredView(source, 2131624360, "field 'mProgressBar'");
    target.progressBar = (ProgressBar) view;

    view = finder.findRequiredView(source, 2131624161, "field 'mTagaSagotOverlay'");
    target.overlay = (RelativeLayout) view;
  }

  public static void reset(PinoyHenyoTagaSagotActivity target) {
    AbstractPinoyHenyoGameActivity$$ViewInjector.reset(target);
    target.buttonContainer = null;
    target.ooButton = null;
    target.hindiButton = null;
    target.pwedeButton = null;
    target.progressBar = null;
    target.overlay = null;
  }
}
