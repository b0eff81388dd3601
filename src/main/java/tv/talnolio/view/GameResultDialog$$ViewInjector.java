/*
 * Binds each view field of a GameResultDialog to the view with the matching layout id, and can
 * clear those fields again. inject looks up each id in source through ButterKnife's Finder and
 * casts the result to the field's declared type, so a view of another type at an id fails with a
 * ClassCastException. reset sets the same 29 fields back to null. After that, GameResultDialog's
 * null checks in setPinoyHenyoWordDisplay, setLeaderboard and the leaderboard-state methods treat
 * the views as missing again.
 */
package tv.talnolio.view;

import butterknife.ButterKnife.Finder;

import tv.talnolio.R;

/**
 * Holds only static methods. GameResultDialog.onCreate reaches inject through
 * ButterKnife.inject(this) right after setContentView, so the ids are looked up in the dialog's
 * content view.
 */
public class GameResultDialog$$ViewInjector {
  /**
   * Every lookup is required: findRequiredView throws with the quoted field description in its
   * message when source has no view with that id. A layout missing any of these ids therefore
   * stops injection at that field, and the fields after it stay unset.
   */
  public static void inject(Finder finder, final tv.talnolio.view.GameResultDialog target, Object source) {
    target.mContentLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.view_game_result_content, "field 'mContentLayout'");
    target.mSponsorImageView = (com.android.volley.toolbox.NetworkImageView) finder.findRequiredView(source, R.id.view_game_result_sponsor, "field 'mSponsorImageView'");
    target.mTitleTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.view_game_result_title, "field 'mTitleTextView'");
    target.mPinoyHenyoWordTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.view_game_result_word_text, "field 'mPinoyHenyoWordTextView'");
    target.mScoreTimeLayout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.view_game_result_score_time, "field 'mScoreTimeLayout'");
    target.mScoreLabelTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.view_game_result_score_label, "field 'mScoreLabelTextView'");
    target.mScoreTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.view_game_result_score, "field 'mScoreTextView'");
    target.mTimeLabelTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.view_game_result_time_label, "field 'mTimeLabelTextView'");
    target.mTimeTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.view_game_result_time, "field 'mTimeTextView'");
    // Player A's picture, name and title use ids ending in _0, and player B's picture and name use
    // ids ending in _1. The check view and the border follow other naming patterns, so renaming
    // ids means editing both this method and the layout.
    target.mPlayerAPictureImageView = (tv.talnolio.view.CircularNetworkImageView) finder.findRequiredView(source, R.id.view_game_result_profile_picture_0, "field 'mPlayerAPictureImageView'");
    target.mPlayerAEncircledCheckView = (tv.talnolio.view.EncircledCheckView) finder.findRequiredView(source, R.id.view_game_result_playerA_check, "field 'mPlayerAEncircledCheckView'");
    target.mPlayerANameTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.view_game_result_nick_name_0, "field 'mPlayerANameTextView'");
    target.mPlayerATitleTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.view_game_result_player_0_title, "field 'mPlayerATitleTextView'");
    target.mPlayerBPictureImageView = (tv.talnolio.view.CircularNetworkImageView) finder.findRequiredView(source, R.id.view_game_result_profile_picture_1, "field 'mPlayerBPictureImageView'");
    target.mPlayerBNameTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.view_game_result_nick_name_1, "field 'mPlayerBNameTextView'");
    target.mPlayerBorder = (android.view.View) finder.findRequiredView(source, R.id.playerBorder, "field 'mPlayerBorder'");
    target.mLeaderboardLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.view_game_result_leaderboard, "field 'mLeaderboardLayout'");
    target.mLeaderboardTitleTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.view_game_result_leaderboard_title, "field 'mLeaderboardTitleTextView'");
    target.mLeaderboardListView = (android.widget.ListView) finder.findRequiredView(source, R.id.view_game_result_leaderboard_listview, "field 'mLeaderboardListView'");
    target.mLeaderboardErrorLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.view_game_result_leaderboard_error, "field 'mLeaderboardErrorLayout'");
    // The cast requires the layout to declare this custom loading view class at this id; a plain
    // View there would fail here.
    target.mLeaderboardLoadingView = (tv.talnolio.view.FrameAnimationLoadingView) finder.findRequiredView(source, R.id.view_game_result_leaderboard_loading, "field 'mLeaderboardLoadingView'");
    target.mLeaderboardButton = (android.widget.Button) finder.findRequiredView(source, R.id.view_game_result_leaderboards_button, "field 'mLeaderboardButton'");
    target.mOkButton = (android.widget.Button) finder.findRequiredView(source, R.id.view_game_result_ok_button, "field 'mOkButton'");
    target.mMenuShareLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.view_result_menu_share_layout, "field 'mMenuShareLayout'");
    target.mMainMenuButton = (android.widget.Button) finder.findRequiredView(source, R.id.view_result_menu_button, "field 'mMainMenuButton'");
    target.mNewGameButton = (android.widget.Button) finder.findRequiredView(source, R.id.view_result_new_game_button, "field 'mNewGameButton'");
    target.mReviewButton = (android.widget.Button) finder.findRequiredView(source, R.id.view_result_review_button, "field 'mReviewButton'");
    target.mFacebookShareButton = (android.widget.Button) finder.findRequiredView(source, R.id.view_result_menu_facebook_button, "field 'mFacebookShareButton'");
    target.mTwitterShareButton = (android.widget.Button) finder.findRequiredView(source, R.id.view_result_menu_twitter_button, "field 'mTwitterShareButton'");
  }

  /**
   * Only clears the dialog's fields. The views themselves, and the click listeners set on them in
   * initializeButtons, stay attached to the view tree.
   */
  public static void reset(tv.talnolio.view.GameResultDialog target) {
    target.mContentLayout = null;
    target.mSponsorImageView = null;
    target.mTitleTextView = null;
    target.mPinoyHenyoWordTextView = null;
    target.mScoreTimeLayout = null;
    target.mScoreLabelTextView = null;
    target.mScoreTextView = null;
    target.mTimeLabelTextView = null;
    target.mTimeTextView = null;
    target.mPlayerAPictureImageView = null;
    target.mPlayerAEncircledCheckView = null;
    target.mPlayerANameTextView = null;
    target.mPlayerATitleTextView = null;
    target.mPlayerBPictureImageView = null;
    target.mPlayerBNameTextView = null;
    target.mPlayerBorder = null;
    target.mLeaderboardLayout = null;
    target.mLeaderboardTitleTextView = null;
    target.mLeaderboardListView = null;
    target.mLeaderboardErrorLayout = null;
    target.mLeaderboardLoadingView = null;
    target.mLeaderboardButton = null;
    target.mOkButton = null;
    target.mMenuShareLayout = null;
    target.mMainMenuButton = null;
    target.mNewGameButton = null;
    target.mReviewButton = null;
    target.mFacebookShareButton = null;
    target.mTwitterShareButton = null;
  }
}
