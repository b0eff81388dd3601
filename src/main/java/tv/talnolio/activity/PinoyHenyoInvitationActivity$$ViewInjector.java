/*
 * Fills the invitation activity's view fields from a source and later clears them. inject looks up
 * each view by its id through the finder, casts it to the field's type and stores it on the
 * activity. reset sets the same nine fields back to null, so the activity no longer holds those
 * views until inject runs again.
 */
package tv.talnolio.activity;

import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.talnolio.view.CircularNetworkImageView;
import tv.talnolio.view.PinoyHenyoAlertView;

public class PinoyHenyoInvitationActivity$$ViewInjector {

   /**
    * Every lookup goes through findRequiredView, so a view that is absent from source makes the
    * finder fail instead of leaving the field null. The quoted text names the field for that
    * failure message.
    */
   public static void inject(ButterKnife.Finder finder, PinoyHenyoInvitationActivity activity, Object source) {
      activity.inviteAlertView = (PinoyHenyoAlertView)finder.findRequiredView(source, 2131624164, "field 'mInviteAlertView'");
      activity.inviteTopImageView = (CircularNetworkImageView)finder.findRequiredView(source, 2131623950, "field 'mInviteTopImageView'");
      activity.countdownTextView = (TextView)finder.findRequiredView(source, 2131623951, "field 'mCountdownTextView'");
      activity.acceptButton = (Button)finder.findRequiredView(source, 2131623948, "field 'mAcceptButton'");
      activity.declineButton = (Button)finder.findRequiredView(source, 2131623949, "field 'mDeclineButton'");
      activity.errorAlertView = (PinoyHenyoAlertView)finder.findRequiredView(source, 2131624165, "field 'mErrorAlertView'");
      activity.errorTopImageView = (CircularNetworkImageView)finder.findRequiredView(source, 2131623947, "field 'mErrorTopImageView'");
      activity.closeButton = (Button)finder.findRequiredView(source, 2131623946, "field 'mCloseButton'");
      activity.quickTipTextView = (TextView)finder.findRequiredView(source, 2131624166, "field 'mQuickTipTextView'");
   }

   /**
    * Clears exactly the fields that inject assigned, so inject must run again before any of them
    * is used.
    */
   public static void reset(PinoyHenyoInvitationActivity activity) {
      activity.inviteAlertView = null;
      activity.inviteTopImageView = null;
      activity.countdownTextView = null;
      activity.acceptButton = null;
      activity.declineButton = null;
      activity.errorAlertView = null;
      activity.errorTopImageView = null;
      activity.closeButton = null;
      activity.quickTipTextView = null;
   }
}
