/*
 * Shows YouTube items in SnsYoutubeListItem views, reusing a recycled view only when it has that
 * class and otherwise creating one. Each bind fills the view through update; there is no click
 * handling here.
 */
package tv.talnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import tv.talnolio.model.SnsYoutubeItem;
import tv.talnolio.view.SnsYoutubeListItem;

public class SnsYoutubeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SnsYoutubeItem> items;

    public SnsYoutubeAdapter(Context c, ArrayList<SnsYoutubeItem> objects) {
        context = c;
        items = objects;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The position doubles as the row id, so ids follow positions, not items.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SnsYoutubeItem item = this.items.get(position);

        SnsYoutubeListItem itemView;
        // A missing view or one of another class leads to a new item view; update overwrites a
        // reused view's old content.
        if (convertView == null || !(convertView instanceof SnsYoutubeListItem)) {
            itemView = new SnsYoutubeListItem(context);
        } else {
            itemView = (SnsYoutubeListItem)convertView;
        }

        itemView.update(item);

        return itemView;
    }
}
