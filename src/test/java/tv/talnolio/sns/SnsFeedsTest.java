/*
 * Tests for the Instagram and YouTube feed tabs, each added to a bare FragmentActivity, that read
 * their rows through the Feeds helpers. The rows are then compared against the lists in
 * SnsBackend. Each test drives the fragment's own hooks directly (onReachEndOfList, onRefreshList,
 * row clicks, the empty view's click). Await keeps the main looper running until each answer has
 * been applied. The row id strings encode both the order of the items and where the ads fall, so a
 * single assertEquals checks paging and ad placement together.
 */
package tv.talnolio.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.SnsBackend;
import tv.talnolio.R;
import tv.talnolio.fragment.SnsInstagramFragment;
import tv.talnolio.fragment.SnsYoutubeFragment;
import tv.talnolio.model.SnsYoutubeItem;
import tv.talnolio.testing.Await;
import tv.talnolio.testing.Feeds;
import tv.talnolio.testing.Session;
import tv.talnolio.view.AdListItem;
import tv.talnolio.view.SnsInstagramListItem;

/** The feed tabs fetch their pages from the stand-in app API: first page, lazy loading, refresh, errors. */
@RunWith(RobolectricTestRunner.class)
public class SnsFeedsTest {

    /**
     * A fresh host for each test; the fragment under test is added to its content view.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        // Called before the activity is built, so every test starts from what Session.startServer
        // sets up.
        Session.startServer();
        // setup() carries the activity through create, start and resume, so the commitNow in
        // Feeds.show creates the fragment's view at once.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void instagramShowsItsPagesWithAdsAndLoadsTheNextPageFromTheLastId() {
        SnsInstagramFragment fragment = Feeds.show(activity, SnsInstagramFragment.newInstance());
        ListView listView = Feeds.listView(fragment);
        // The list view's own adapter also counts the footer, so a count above one means at least
        // one real row has arrived.
        Await.until("the first page", () -> listView.getAdapter().getCount() > 1);

        // footer + rows: an ad every third row
        ListAdapter rows = Feeds.rows(fragment);
        // Five items come back as seven rows: items sit at positions 0, 1, 3, 4 and 6, with ads at
        // positions 2 and 5.
        assertEquals("900007 900006 ad 900005 900004 ad 900003", Feeds.ids(rows));
        // Passing a null convertView makes the adapter inflate a new row, so the view reflects
        // this item alone and not a recycled one.
        SnsInstagramListItem first = (SnsInstagramListItem) rows.getView(0, null, listView);
        assertEquals("Photo 7 from the studio", ((TextView) first.findViewById(R.id.tv_item_content)).getText().toString());
        assertEquals("1k", ((TextView) first.findViewById(R.id.likesTextView)).getText().toString());
        SnsInstagramListItem second = (SnsInstagramListItem) rows.getView(1, null, listView);
        // Row 1 hides its likes block entirely, while row 0 shows a count.
        assertEquals(View.GONE, second.findViewById(R.id.likesLayout).getVisibility());
        assertTrue(rows.getView(2, null, listView) instanceof AdListItem);

        // Called the way the list's end-of-scroll would call it; the next page is asked for from
        // after the last id shown, 900003.
        fragment.onReachEndOfList();
        Await.until("the next page", () -> rows.getCount() == 10);
        // The ad spacing carries across pages: with 900002 and 900001 appended, an ad lands at
        // position 8, which gives ten rows.
        assertEquals("900007 900006 ad 900005 900004 ad 900003 900002 ad 900001", Feeds.ids(rows));

        // A refresh replaces the rows rather than appending to them, so the count drops back from
        // ten to seven.
        fragment.onRefreshList();
        Await.until("the refreshed first page", () -> rows.getCount() == 7);
        assertEquals("900007 900006 ad 900005 900004 ad 900003", Feeds.ids(rows));
    }

    @Test
    public void youtubePagesFollowTheNextPageTokenAndStopAtTheEnd() {
        SnsYoutubeFragment fragment = Feeds.show(activity, SnsYoutubeFragment.newInstance());
        ListView listView = Feeds.listView(fragment);
        ListAdapter rows = Feeds.rows(fragment);
        Await.until("the first page", () -> rows.getCount() > 0);
        // YouTube spaces its ads differently: five videos, then one ad at position 5.
        assertEquals("ytvid07 ytvid06 ytvid05 ytvid04 ytvid03 ad", Feeds.ids(rows));
        View row = rows.getView(0, null, listView);
        assertEquals("Pinoy Henyo: full round", ((TextView) row.findViewById(R.id.youtube_title)).getText().toString());
        assertEquals("12k", ((TextView) row.findViewById(R.id.youtube_views)).getText().toString());

        // The second page only brings two videos, 02 and 01, so the count reaches 8.
        fragment.onReachEndOfList();
        Await.until("the last page", () -> rows.getCount() == 8);
        fragment.onReachEndOfList();
        // A hidden loading view means the third fetch has finished, and the backend list still
        // holding seven videos means there was nothing left to return.
        Await.until("the empty page after the last", () -> !fragment.getView().findViewById(R.id.sns_loading_view).isShown()
                && SnsBackend.FEEDS.get("youtube").size() == 7);
        // The rows are unchanged after the empty page, so an empty answer appends nothing and ends
        // the paging.
        assertEquals("ytvid07 ytvid06 ytvid05 ytvid04 ytvid03 ad ytvid02 ytvid01", Feeds.ids(rows));
    }

    @Test
    public void tappingAYoutubeRowOpensTheAppElseTheWebElseToasts() {
        SnsYoutubeFragment fragment = Feeds.show(activity, SnsYoutubeFragment.newInstance());
        ListView listView = Feeds.listView(fragment);
        Await.until("the first page", () -> listView.getAdapter().getCount() > 1);

        // The footer comes after the rows, so list position 0 is the first video; without activity
        // checking, Robolectric records the app-scheme intent whether or not anything handles it.
        listView.performItemClick(null, 0, 0);
        assertEquals("vnd.youtube://ytvid07", shadowOf(activity).getNextStartedActivity().getDataString());

        // only what resolves can start: nothing handles either address
        shadowOf(activity.getApplication()).checkActivities(true);
        listView.performItemClick(null, 1, 1);
        // With checking on, neither the app address nor the web address resolves, so the toast is
        // the only result.
        assertEquals(activity.getString(R.string.no_youtube_app_message), ShadowToast.getTextOfLatestToast());

        // a browser handles the web address
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com?v=ytvid06"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only this exact web intent resolves; the app-scheme intent still does not, so the click
        // falls through to the browser.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        listView.performItemClick(null, 1, 1);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void anEmptyFeedShowsNoRowsAndNoRetry() {
        // The list is emptied before the fragment exists, so the very first fetch already sees an
        // empty feed.
        SnsBackend.FEEDS.get("instagram").clear();
        SnsInstagramFragment fragment = Feeds.show(activity, SnsInstagramFragment.newInstance());
        View loading = fragment.getView().findViewById(R.id.sns_loading_view);
        Await.until("the empty page", () -> loading.getVisibility() == View.GONE);
        assertEquals(0, Feeds.rows(fragment).getCount());
        // A successful empty answer is not treated as an error, so the retry view stays hidden.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.sns_empty_view).getVisibility());
    }

    @Test
    public void aFeedErrorWithNothingShownOffersRetry() {
        // an access token the server does not know: the feed answers INVALID_SESSIONID
        tv.talnolio.manager.AccountManager.saveSafezoneSession("s", "stale-token", "r");
        SnsInstagramFragment fragment = Feeds.show(activity, SnsInstagramFragment.newInstance());
        View empty = fragment.getView().findViewById(R.id.sns_empty_view);
        // The error shows as the retry view because nothing had been shown before it.
        Await.until("the error", () -> empty.getVisibility() == View.VISIBLE);

        // The session is dropped before the retry, so the retried fetch no longer carries the
        // stale token.
        tv.talnolio.manager.AccountManager.logout();
        empty.performClick();
        ListView listView = Feeds.listView(fragment);
        Await.until("the retried page", () -> listView.getAdapter().getCount() > 1);
        // Once the retried page has loaded, the retry view is hidden again.
        assertEquals(View.GONE, empty.getVisibility());
    }
}
