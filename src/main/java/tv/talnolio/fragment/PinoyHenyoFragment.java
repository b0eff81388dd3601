/*
 * Builds the game's menu screen, whose four buttons each start a separate activity. Quick play and
 * leaderboard first pass an AccountCheckOnClickListener check that the user is logged in, and
 * play-with-friends requires the FB-linked check. Each checked listener starts its activity only
 * from onAccountCheckSuccessful and passes a SourceType naming the button that triggered the
 * check. The tutorial opens directly after an analytics event is logged. A page-view event is
 * logged each time the fragment is marked visible to the user.
 */
package tv.talnolio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import tv.talnolio.R;
import tv.talnolio.activity.PinoyHenyoJoiningActivity;
import tv.talnolio.activity.PinoyHenyoLeaderboardActivity;
import tv.talnolio.activity.PinoyHenyoPlayWithFriendsActivity;
import tv.talnolio.activity.PinoyHenyoTutorialActivity;
import tv.talnolio.constant.AccountCheckType;
import tv.talnolio.constant.PinoyHenyoLeaderboardSourcePage;
import tv.talnolio.constant.SourceType;
import tv.talnolio.listener.AccountCheckOnClickListener;
import tv.talnolio.utility.AnalyticsUtility;

public class PinoyHenyoFragment extends Fragment {
    /**
     * The arguments bundle is empty, and nothing in this fragment reads arguments.
     */
    public static PinoyHenyoFragment newInstance() {
        PinoyHenyoFragment fragment = new PinoyHenyoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @InjectView(R.id.quick_play_button) Button quickPlayButton;
    @InjectView(R.id.play_with_friend_button) Button playWithFriendButton;
    @InjectView(R.id.tutorial_button) Button tutorialButton;
    @InjectView(R.id.leaderboard_button) Button leaderboardButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_pinoyhenyo, null);
        ButterKnife.inject(this, rootView);

        // The listener receives the activity that hosts the fragment at the moment the view is
        // created.
        AccountCheckOnClickListener quickPlayListener = new AccountCheckOnClickListener(getActivity()
                , AccountCheckType.ACCOUNT_CHECK_LOGGED_IN, SourceType.FROM_QUICK_PLAY, new AccountCheckOnClickListener.OnAccountCheckListener() {
            @Override
            public void onAccountCheckSuccessful(View v, AccountCheckType accountCheckType) {
                Intent newIntent = new Intent(getActivity(), PinoyHenyoJoiningActivity.class);
                startActivity(newIntent);
            }
        });

        // This check type differs from the other two listeners, so playing with friends requires
        // more than being logged in.
        AccountCheckOnClickListener playWithFriendsListener = new AccountCheckOnClickListener(getActivity()
                , AccountCheckType.ACCOUNT_CHECK_FB_LINKED, SourceType.FROM_PLAY_WITH_FRIEND, new AccountCheckOnClickListener.OnAccountCheckListener() {
            @Override
            public void onAccountCheckSuccessful(View v, AccountCheckType accountCheckType) {
                Intent newIntent = new Intent(getActivity(), PinoyHenyoPlayWithFriendsActivity.class);
                startActivity(newIntent);
            }
        });

        AccountCheckOnClickListener leaderboardListener = new AccountCheckOnClickListener(getActivity()
                , AccountCheckType.ACCOUNT_CHECK_LOGGED_IN, SourceType.FROM_MAIN_MENU_LEADERBOARD, new AccountCheckOnClickListener.OnAccountCheckListener() {
            @Override
            public void onAccountCheckSuccessful(View v, AccountCheckType accountCheckType) {
                Intent newIntent = new Intent(getActivity(), PinoyHenyoLeaderboardActivity.class);
                // The leaderboard screen is told it was opened from the main page. The cast
                // selects the putExtra overload that stores the value as a Parcelable.
                newIntent.putExtra("Intent Key Source Page", (Parcelable) PinoyHenyoLeaderboardSourcePage.MAIN_PAGE);
                startActivity(newIntent);
            }
        });

        quickPlayButton.setOnClickListener(quickPlayListener);

        playWithFriendButton.setOnClickListener(playWithFriendsListener);

        // The tutorial needs no account, so it uses a plain click listener rather than an account
        // check.
        tutorialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtility.logEvent("Open pinoy henyo tutorial");
                Intent tutorialIntent = new Intent(getActivity(), PinoyHenyoTutorialActivity.class);
                startActivity(tutorialIntent);
            }
        });

        leaderboardButton.setOnClickListener(leaderboardListener);

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            AnalyticsUtility.logEvent("View Play Pinoy Henyo page");
        }
    }
}
