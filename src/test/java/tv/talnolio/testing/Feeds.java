package tv.talnolio.testing;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import tv.talnolio.R;
import tv.talnolio.model.AbstractSnsItem;

/** Reads a feed tab as the user sees it: its rows (content and ads), each drawn on demand. */
public final class Feeds {
    private Feeds() {
    }

    public static <T extends Fragment> T show(FragmentActivity activity, T fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    public static ListView listView(Fragment fragment) {
        return (ListView) fragment.getView().findViewById(R.id.list_view);
    }

    /** The rows without the loading footer. */
    public static ListAdapter rows(Fragment fragment) {
        return ((HeaderViewListAdapter) listView(fragment).getAdapter()).getWrappedAdapter();
    }

    public static ListAdapter awaitFirstPage(Fragment fragment) {
        ListAdapter rows = rows(fragment);
        Await.until("the first page", () -> rows.getCount() > 0);
        return rows;
    }

    public static View row(Fragment fragment, int position) {
        return rows(fragment).getView(position, null, listView(fragment));
    }

    /** Item ids in row order, "ad" for an ad row. */
    public static String ids(ListAdapter rows) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            Object item = rows.getItem(i);
            ids.append(item instanceof AbstractSnsItem ? ((AbstractSnsItem) item).getItemId() : "ad").append(' ');
        }
        return ids.toString().trim();
    }
}
