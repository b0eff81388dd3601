/*
 * Binds the seven view fields of PinoyHenyoJoiningActivity and clears them again. inject looks up
 * each view in source by id through the Butter Knife finder and casts it to the field's type, and
 * reset nulls the same seven fields. inject has to run after setContentView, as the activity's
 * onCreate does.
 */
package tv.talnolio.activity;

import android.widget.Button;
import android.widget.TextView;

import tv.talnolio.view.PinoyHenyoAlertView;

public class PinoyHenyoJoiningActivity$$ViewInjector
{
    /**
     * findRequiredView fails when an id has no view in source, naming the quoted field in that
     * failure. Otherwise each view is stored straight into the activity's package-visible field.
     */
    public static void inject(butterknife.ButterKnife.Finder finder, final PinoyHenyoJoiningActivity activity, Object source)
    {
        activity.timerAlertView = ((PinoyHenyoAlertView)finder.findRequiredView(source, 2131624170, "field 'mTimerAlertView'"));
        activity.countdownTextView = ((TextView)finder.findRequiredView(source, 2131623960, "field 'mCountdownTextView'"));
        activity.cancelButton = ((Button)finder.findRequiredView(source, 2131623959, "field 'mCancelButton'"));
        activity.retryAlertView = ((PinoyHenyoAlertView)finder.findRequiredView(source, 2131624171, "field 'mRetryAlertView'"));
        activity.mainMenuButton = ((Button)finder.findRequiredView(source, 2131623957, "field 'mMainMenuButton'"));
        activity.retryButton = ((Button)finder.findRequiredView(source, 2131623958, "field 'mRetryButton'"));
        activity.quickTipTextView = ((TextView)finder.findRequiredView(source, 2131624172, "field 'mQuickTipTextView'"));
    }

    /**
     * Releases every view reference that inject stored on the activity.
     */
    public static void reset(PinoyHenyoJoiningActivity activity)
    {
        activity.timerAlertView = null;
        activity.countdownTextView = null;
        activity.cancelButton = null;
        activity.retryAlertView = null;
        activity.mainMenuButton = null;
        activity.retryButton = null;
        activity.quickTipTextView = null;
    }
}
