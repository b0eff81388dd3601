/*
 * Binds the eight view fields of PinoyHenyoInviteWaitActivity and clears them again. inject looks
 * up each view in source by id through the Butter Knife finder and casts it to the field's type,
 * and reset sets the same eight fields back to null. inject has to run after the activity's layout
 * is set, which the activity's onCreate does by calling setContentView before ButterKnife.inject.
 */
package tv.talnolio.activity;

import android.widget.Button;
import android.widget.TextView;

import tv.talnolio.view.CircularNetworkImageView;
import tv.talnolio.view.PinoyHenyoAlertView;

public class PinoyHenyoInviteWaitActivity$$ViewInjector
{
    /**
     * findRequiredView fails when an id has no view in source, and the quoted text names the field
     * in that failure. On success each view is written straight into the activity's
     * package-visible field, so the activity needs no lookups of its own.
     */
    public static void inject(butterknife.ButterKnife.Finder finder, final PinoyHenyoInviteWaitActivity activity, Object source)
    {
        activity.inviteAlertView = ((PinoyHenyoAlertView)finder.findRequiredView(source, 2131624167, "field 'mInviteAlertView'"));
        activity.inviteTopImageView = ((CircularNetworkImageView)finder.findRequiredView(source, 2131623955, "field 'mInviteTopImageView'"));
        activity.countdownTextView = ((TextView)finder.findRequiredView(source, 2131623956, "field 'mCountdownTextView'"));
        activity.cancelButton = ((Button)finder.findRequiredView(source, 2131623954, "field 'mCancelButton'"));
        activity.declineAlertView = ((PinoyHenyoAlertView)finder.findRequiredView(source, 2131624168, "field 'mDeclineAlertView'"));
        activity.declineTopImageView = ((CircularNetworkImageView)finder.findRequiredView(source, 2131623953, "field 'mDeclineTopImageView'"));
        activity.closeButton = ((Button)finder.findRequiredView(source, 2131623952, "field 'mCloseButton'"));
        activity.quickTipTextView = ((TextView)finder.findRequiredView(source, 2131624169, "field 'mQuickTipTextView'"));
    }

    /**
     * Drops every reference that inject stored, so the activity stops holding its views.
     */
    public static void reset(PinoyHenyoInviteWaitActivity activity)
    {
        activity.inviteAlertView = null;
        activity.inviteTopImageView = null;
        activity.countdownTextView = null;
        activity.cancelButton = null;
        activity.declineAlertView = null;
        activity.declineTopImageView = null;
        activity.closeButton = null;
        activity.quickTipTextView = null;
    }
}
