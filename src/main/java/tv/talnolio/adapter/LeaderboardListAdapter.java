/*
 * Shows leaderboard entries as LeaderboardListItem rows with a profile picture, and colors one row
 * at the stored index as highlighted. Other rows alternate background color by even or odd
 * position and use the regular text color.
 */
package tv.talnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import tv.talnolio.R;
import tv.talnolio.model.PinoyHenyoLeaderboardEntry;
import tv.talnolio.utility.MathUtility;
import tv.talnolio.view.LeaderboardListItem;

public class LeaderboardListAdapter extends ArrayAdapter<PinoyHenyoLeaderboardEntry> {

    private List<PinoyHenyoLeaderboardEntry> entries;
    private Context context;
    private int highlightedPosition;

    public LeaderboardListAdapter(Context context,
            List<PinoyHenyoLeaderboardEntry> entries, int highlightedPosition) {
        // getView below builds its own LeaderboardListItem and never inflates the layout resource
        // that is passed here.
        super(context, R.layout.map_activity, entries);
        this.context = context;
        this.entries = entries;
        this.highlightedPosition = highlightedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeaderboardListItem listItem;
        if (convertView == null) {
            listItem = new LeaderboardListItem(context);
        } else {
            // This assumes a recycled view is always a LeaderboardListItem created by this
            // adapter.
            listItem = (LeaderboardListItem) convertView;
        }

        PinoyHenyoLeaderboardEntry entry = entries.get(position);

        // Text color is set in both branches, so a recycled row that was highlighted gets the
        // regular text color back.
        if (position == highlightedPosition) {
            listItem.setBackgroundColorId(R.color.item_highlighted_background_white);
            listItem.setTextColorId(R.color.item_highlighted_text_white);
        } else {
            if (MathUtility.isEven(position)) {
                listItem.setBackgroundColorId(R.color.list_item_default_background);
            } else {
                listItem.setBackgroundColorId(R.color.list_item_alternate_background);
            }

            listItem.setTextColorId(R.color.list_item_text);
        }

        listItem.setProfilePicture(entry.getPhotoUrl());
        listItem.setRanking(entry.getRank());
        listItem.setPlayerName(entry.getDisplayableName());
        listItem.setScore(entry.getScore());

        return listItem;
    }

}
