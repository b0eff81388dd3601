/*
 * Binds the waiting-room activity's view fields to the views in its layout, and releases them
 * again. inject looks up each view by its numeric id through ButterKnife's Finder, casts it to the
 * field's declared widget type and stores it on the activity. reset sets those same fields back to
 * null. The activity reaches inject through ButterKnife.inject, which must run after the layout is
 * set, because the lookup searches the current view hierarchy.
 */
package tv.talnolio.activity;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.android.volley.toolbox.NetworkImageView;

import tv.talnolio.view.CircularNetworkImageView;
import tv.talnolio.view.EncircledCheckView;
import tv.talnolio.view.HelveticaRoundedLtStdButton;
import tv.talnolio.view.HelveticaRoundedLtStdTextView;
import tv.talnolio.view.OpenSansTextView;

/**
 * Holds only static methods. ButterKnife finds this class by name: the activity's class name
 * followed by $$ViewInjector. Renaming either class without the other breaks the binding.
 */
public class PinoyHenyoWaitingRoomActivity$$ViewInjector
{
  /**
   * Fills all 26 view fields from source, which is the activity itself when it calls
   * ButterKnife.inject(this). The fields must not be private, because this class assigns them
   * directly from outside the activity.
   */
  public static void inject(Finder finder, final PinoyHenyoWaitingRoomActivity activity, Object source)
  {
    // If no view with the id exists, findRequiredView throws rather than returning null. The
    // quoted text only names the binding in that error message. A view of a different widget type
    // found under the id fails at the cast with a ClassCastException.
    activity.roleTagasagotTextView = ((TextView)finder.findRequiredView(source, 2131624182, "field 'mRoleTagasagotTextView'"));
    activity.roleTagatanongTextView = ((TextView)finder.findRequiredView(source, 2131624188, "field 'mRoleTagatanongTextView'"));
    activity.tagaSagotImageView = ((CircularNetworkImageView)finder.findRequiredView(source, 2131624183, "field 'mTagaSagotImageView'"));
    activity.tagaSagotEncircledCheckView = ((EncircledCheckView)finder.findRequiredView(source, 2131624184, "field 'mTagaSagotEncircledCheckView'"));
    activity.tagaTanongImageView = ((CircularNetworkImageView)finder.findRequiredView(source, 2131624189, "field 'mTagaTanongImageView'"));
    activity.tagaSagotNameTextView = ((OpenSansTextView)finder.findRequiredView(source, 2131624185, "field 'mTagaSagotNameTextView'"));
    activity.tagaTanongNameTextView = ((OpenSansTextView)finder.findRequiredView(source, 2131624190, "field 'mTagaTanongNameTextView'"));
    activity.userRole = ((OpenSansTextView)finder.findRequiredView(source, 2131624203, "field 'mUserRole'"));
    activity.userRoleInstruction = ((OpenSansTextView)finder.findRequiredView(source, 2131624204, "field 'mUserRoleInstruction'"));
    activity.tagaSagotTimer = ((HelveticaRoundedLtStdTextView)finder.findRequiredView(source, 2131624194, "field 'mTagaSagotTimer'"));
    activity.tagaSagotTimerText = ((OpenSansTextView)finder.findRequiredView(source, 2131624195, "field 'mTagaSagotTimerText'"));
    activity.tagaTanongTimer = ((HelveticaRoundedLtStdTextView)finder.findRequiredView(source, 2131624199, "field 'mTagaTanongTimer'"));
    activity.tagaTanongTimerText = ((OpenSansTextView)finder.findRequiredView(source, 2131624200, "field 'mTagaTanongTimerText'"));
    activity.tagaTanongReady = ((TextView)finder.findRequiredView(source, 2131624201, "field 'mTagaTanongReady'"));
    activity.tagaSagotReady = ((TextView)finder.findRequiredView(source, 2131624196, "field 'mTagaSagotReady'"));
    activity.holderTagaTanongTimer = ((LinearLayout)finder.findRequiredView(source, 2131624198, "field 'mHolderTagaTanongTimer'"));
    activity.holderTagaSagotTimer = ((LinearLayout)finder.findRequiredView(source, 2131624193, "field 'mHolderTagaSagotTimer'"));
    activity.officialDabarkads = ((OpenSansTextView)finder.findRequiredView(source, 2131624186, "field 'mOfficialDabarkads'"));
    activity.waitingRoomTitle = ((HelveticaRoundedLtStdButton)finder.findRequiredView(source, 2131624178, "field 'mWaitingRoomTitle'"));
    activity.sponsorLogo = ((NetworkImageView)finder.findRequiredView(source, 2131624202, "field 'mSponsorLogo'"));
    activity.tagatanongBackgroundHolder = ((FrameLayout)finder.findRequiredView(source, 2131624197, "field 'mTagatanongBackgroundHolder'"));
    activity.tagasagotBackgroundHolder = ((FrameLayout)finder.findRequiredView(source, 2131624192, "field 'mTagasagotBackgroundHolder'"));
    activity.scrollView = ((ScrollView)finder.findRequiredView(source, 2131624176, "field 'mScrollView'"));
    activity.tagatanongDetailsLayout = ((LinearLayout)finder.findRequiredView(source, 2131624187, "field 'mTagatanongDetailsLayout'"));
    activity.tagasagotDetailsLayout = ((LinearLayout)finder.findRequiredView(source, 2131624181, "field 'mTagasagotDetailsLayout'"));
    activity.allHolder = ((RelativeLayout)finder.findRequiredView(source, 2131624177, "field 'mAllHolder'"));
  }
  
  /**
   * Clears every reference that inject set, in the same order, so the activity no longer holds its
   * views. Any activity code that reads these fields afterwards sees null.
   */
  public static void reset(PinoyHenyoWaitingRoomActivity activity)
  {
    activity.roleTagasagotTextView = null;
    activity.roleTagatanongTextView = null;
    activity.tagaSagotImageView = null;
    activity.tagaSagotEncircledCheckView = null;
    activity.tagaTanongImageView = null;
    activity.tagaSagotNameTextView = null;
    activity.tagaTanongNameTextView = null;
    activity.userRole = null;
    activity.userRoleInstruction = null;
    activity.tagaSagotTimer = null;
    activity.tagaSagotTimerText = null;
    activity.tagaTanongTimer = null;
    activity.tagaTanongTimerText = null;
    activity.tagaTanongReady = null;
    activity.tagaSagotReady = null;
    activity.holderTagaTanongTimer = null;
    activity.holderTagaSagotTimer = null;
    activity.officialDabarkads = null;
    activity.waitingRoomTitle = null;
    activity.sponsorLogo = null;
    activity.tagatanongBackgroundHolder = null;
    activity.tagasagotBackgroundHolder = null;
    activity.scrollView = null;
    activity.tagatanongDetailsLayout = null;
    activity.tagasagotDetailsLayout = null;
    activity.allHolder = null;
  }
}
