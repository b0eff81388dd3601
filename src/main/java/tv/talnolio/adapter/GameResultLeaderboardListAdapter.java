/*
 * Shows leaderboard entries as GameResultLeaderboardListItem rows, with one row highlighted and
 * the others in alternating background colors. The list and the highlighted index are fixed in the
 * constructor, and each bind reads the entry at the row's position.
 */
package tv.talnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import tv.talnolio.R;
import tv.talnolio.model.PinoyHenyoLeaderboardEntry;
import tv.talnolio.utility.MathUtility;
import tv.talnolio.view.GameResultLeaderboardListItem;

public class GameResultLeaderboardListAdapter extends BaseAdapter {

    private List<PinoyHenyoLeaderboardEntry> entries;
    private Context context;
    /**
     * A value outside 0..size-1, such as -1, leaves no row highlighted.
     */
    private int highlightedPosition;

    public GameResultLeaderboardListAdapter(Context context,
            List<PinoyHenyoLeaderboardEntry> entries, int highlightedPosition) {
        this.context = context;
        this.entries = entries;
        this.highlightedPosition = highlightedPosition;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GameResultLeaderboardListItem listItem;
        if (convertView == null) {
            listItem = new GameResultLeaderboardListItem(context);
        } else {
            // The cast expects every recycled view to be a list item that this adapter created.
            listItem = (GameResultLeaderboardListItem) convertView;
        }

        PinoyHenyoLeaderboardEntry entry = entries.get(position);

        // Both branches set the background state, so a recycled view that was highlighted is reset
        // for a normal row.
        if (position == highlightedPosition) {
            listItem.showHighlightedBackground();
        } else {
            listItem.showRegularBackground();

            // Even positions take the default color and odd ones the alternate color. For example,
            // rows 0 and 2 share one color and row 1 takes the other.
            if (MathUtility.isEven(position)) {
                listItem.setRegularBackgroundColorId(R.color.list_item_default_background);
            } else {
                listItem.setRegularBackgroundColorId(R.color.list_item_alternate_background);
            }
        }

        listItem.setRanking(entry.getRank());
        listItem.setPlayerName(entry.getDisplayableName());
        listItem.setScore(entry.getScore());

        return listItem;
    }

}
