/*
 * Shows a daily, weekly or monthly leaderboard for the game, fetched through Volley and delivered
 * to this fragment's VolleyListener callbacks. Checking a tab, or tapping the error layout, clears
 * the list, shows the loading view and sends a new request carrying today's date. addLatestRequest
 * cancels any earlier request so only the newest response reaches the screen. onSuccess swaps in
 * the returned entries and the user's own entry and rebuilds the adapter with the user's row
 * index. onError shows the retry layout and either opens login on an invalid session or shows a
 * toast. A separate row repeats the user's entry while their row lies below the visible part of
 * the list.
 */
package tv.talnolio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.talnolio.R;
import tv.talnolio.adapter.LeaderboardListAdapter;
import tv.talnolio.constant.PinoyHenyoLeaderboardOption;
import tv.talnolio.constant.PinoyHenyoLeaderboardSourcePage;
import tv.talnolio.constant.SourceType;
import tv.talnolio.constant.VolleyErrorCode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.model.GetLeaderboardResponse;
import tv.talnolio.model.PinoyHenyoLeaderboardEntry;
import tv.talnolio.model.SurpriseError;
import tv.talnolio.utility.AnalyticsUtility;
import tv.talnolio.utility.DateTimeUtility;
import tv.talnolio.utility.LoginRegisterUtility;
import tv.talnolio.utility.ToastUtility;
import tv.talnolio.view.FrameAnimationLoadingView;
import tv.talnolio.view.LeaderboardListItem;
import tv.talnolio.volley.listener.VolleyListener;
import tv.talnolio.volley.request.RequestGetLeaderboard;

public class PinoyHenyoLeaderboardFragment extends Fragment implements VolleyListener {
    /**
     * Read from the arguments in onCreate and used here only as an analytics parameter.
     */
    PinoyHenyoLeaderboardSourcePage sourcePage;
    List<PinoyHenyoLeaderboardEntry> entries;
    /**
     * Replaced with a fresh entry at each reload and with the server's entry on success.
     */
    PinoyHenyoLeaderboardEntry userEntry;
    PinoyHenyoLeaderboardOption selectedOption;
    ArrayAdapter<PinoyHenyoLeaderboardEntry> adapter;
    /**
     * The request in flight, kept so that the next request can cancel it.
     */
    RequestGetLeaderboard currentRequest;

    @InjectView(R.id.leaderboard_tabs_rb) RadioGroup tabsRadioGroup;
    @InjectView(R.id.daily_tab_rb) RadioButton dailyRadioButton;
    @InjectView(R.id.leaderboard_list_view) ListView leaderboardListView;
    @InjectView(R.id.user_leaderboard_item) LeaderboardListItem userLeaderboardItem;
    @InjectView(R.id.error_layout) LinearLayout errorLayout;
    @InjectView(R.id.get_leaderboard_loading_view) FrameAnimationLoadingView loadingView;
    @InjectView(R.id.back_button) Button backButton;

    public static PinoyHenyoLeaderboardFragment newInstance(PinoyHenyoLeaderboardSourcePage sourcePage) {
        PinoyHenyoLeaderboardFragment f = new PinoyHenyoLeaderboardFragment();
        Bundle bundle = new Bundle();
        // Stored as a Parcelable under the same key that onCreate reads back.
        bundle.putParcelable("Bundle Key Source Page", sourcePage);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        entries = new ArrayList<>();
        // Starts non-null so that the scroll listener can call getRank before any response has
        // arrived.
        userEntry = new PinoyHenyoLeaderboardEntry();

        Bundle bundle = getArguments();
        if(bundle != null) {
            sourcePage = bundle.getParcelable("Bundle Key Source Page");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_pinoyhenyo_leaderboard, null);
        ButterKnife.inject(this, rootView);

        // The list is still empty, so -1 is passed in place of a user row index.
        updateAdapter(-1);

        leaderboardListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // Rank is 1-based, so the user's row index is rank - 1. For rank 15 (index 14) with
            // rows 0 to 9 on screen (first 0, count 10, last 9), the pinned item shows. Once row
            // 14 scrolls into view it is hidden. A rank of 0 or less gives a negative index and
            // keeps the item hidden.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pin the user's own entry while its row is below the visible part of the list
                if(userEntry.getRank() - 1 >= 0 && (userEntry.getRank() - 1) > (firstVisibleItem + visibleItemCount - 1)) {
                    userLeaderboardItem.setVisibility(View.VISIBLE);
                } else {
                    userLeaderboardItem.setVisibility(View.GONE);
                }
            }
        });

        tabsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // There is no default case, so an unlisted id leaves selectedOption as it was.
                switch (checkedId) {
                    case R.id.daily_tab_rb:
                        selectedOption = PinoyHenyoLeaderboardOption.DAILY;
                        break;

                    case R.id.weekly_tab_rb:
                        selectedOption = PinoyHenyoLeaderboardOption.WEEKLY;
                        break;

                    case R.id.monthly_tab_rb:
                        selectedOption = PinoyHenyoLeaderboardOption.MONTHLY;
                        break;
                }

                // Clearing the list the adapter wraps shows an empty list while loading. onSuccess
                // later replaces the list object rather than its contents.
                entries.clear();
                adapter.notifyDataSetChanged();

                userEntry = new PinoyHenyoLeaderboardEntry();
                userLeaderboardItem.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);

                // Each request carries the chosen option and today's date formatted with
                // DATE_FORMATTER.
                String today = DateTimeUtility.format(DateTimeUtility.DATE_FORMATTER);
                addLatestRequest(new RequestGetLeaderboard(selectedOption, today, PinoyHenyoLeaderboardFragment.this));

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Source page", sourcePage.getName());
                params.put("Leaderboard option", selectedOption.getName());
                AnalyticsUtility.logEvent("Pinoy Henyo Show Leaderboard", params);
            }
        });

        // When this changes the checked state, the listener above runs and starts the first load,
        // which is why this call follows the listener's registration.
        dailyRadioButton.setChecked(true);

        // Retry repeats the tab listener's reset and request for the current option, but logs no
        // analytics event.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entries.clear();
                adapter.notifyDataSetChanged();

                userEntry = new PinoyHenyoLeaderboardEntry();
                userLeaderboardItem.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);

                String today = DateTimeUtility.format(DateTimeUtility.DATE_FORMATTER);
                addLatestRequest(new RequestGetLeaderboard(selectedOption, today, PinoyHenyoLeaderboardFragment.this));
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        return rootView;
    }

    private void updateAdapter(int selectedIndex) {
        // A new adapter is built each time because selectedIndex is only passed at construction.
        // It wraps the entries list object current at that moment.
        adapter = new LeaderboardListAdapter(getActivity(), entries, selectedIndex);
        leaderboardListView.setAdapter(adapter);
    }

    /**
     * Cancels the previous leaderboard request, so only the latest one's answer is delivered.
     */
    private void addLatestRequest(RequestGetLeaderboard request) {
        // Cancelling the old request keeps a slow earlier answer, such as a daily one, from
        // overwriting a newer weekly result.
        if (currentRequest != null) {
            currentRequest.cancel();
        }
        currentRequest = request;
        // The request is queued on the application-wide engine's Volley helper. Because this
        // fragment was passed as its listener, the result arrives at onSuccess or onError.
        SurpriseApplication.getEngine().volleyHelper.addRequest(request);
    }

    @Override
    public final void onSuccess(VolleyRequestType requestType, Object data) {
        switch (requestType) {
            case PINOYHENYO_LEADERBOARD: {
                // Data of any other type is ignored, which leaves the loading view showing.
                if(data instanceof GetLeaderboardResponse) {
                    GetLeaderboardResponse response = (GetLeaderboardResponse) data;
                    entries = response.getLeaderboardEntries();
                    userEntry = response.getUserLeaderboardEntry();
                    errorLayout.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    // Converts the 1-based rank to a 0-based index, so rank 3 gives index 2. A
                    // rank of 0 gives -1, the same value passed before any data arrived.
                    updateAdapter(userEntry.getRank() - 1);
                    userLeaderboardItem.setProfilePicture(userEntry.getPhotoUrl());
                    userLeaderboardItem.setRanking(userEntry.getRank());
                    userLeaderboardItem.setPlayerName(userEntry.getDisplayableName());
                    userLeaderboardItem.setScore(userEntry.getScore());
                    // Shown at once. The scroll listener hides it on its next callback if the
                    // user's row is on screen.
                    userLeaderboardItem.setVisibility(View.VISIBLE);
                }
            }
            break;
        }
    }

    @Override
    public final void onError(VolleyRequestType requestType, SurpriseError error) {
        // The loading view is hidden for every request type before the type is examined.
        loadingView.setVisibility(View.GONE);
        switch (requestType) {
            case PINOYHENYO_LEADERBOARD: {
                errorLayout.setVisibility(View.VISIBLE);
                VolleyErrorCode errorCode = error.getErrorCode();
                switch (errorCode) {
                    // An invalid session opens login with the leaderboard as its source, and the
                    // error layout set visible above stays shown.
                    case CHECK_SESSION_INVALID_SESSION_ID: {
                        LoginRegisterUtility.startLoginActivity(getActivity(), SourceType.FROM_MAIN_MENU_LEADERBOARD, false);
                    }
                    break;

                    default: {
                        // Any other error code shows a toast built from the error, with the retry
                        // layout still visible.
                        ToastUtility.showError(getActivity(), error);
                    }
                    break;
                }
            }
            break;
        }
    }
}
