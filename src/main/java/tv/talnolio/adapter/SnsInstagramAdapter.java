/*
 * Shows Instagram items in SnsInstagramListItem views, reusing a recycled view only when it has
 * that class and otherwise creating a new one. Each bind fills the view through update; no click
 * handling is attached here.
 */
package tv.talnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import tv.talnolio.model.SnsInstagramItem;
import tv.talnolio.view.SnsInstagramListItem;

public class SnsInstagramAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SnsInstagramItem> items;

    public SnsInstagramAdapter(Context c, ArrayList<SnsInstagramItem> objects) {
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
        SnsInstagramItem item = this.items.get(position);

        SnsInstagramListItem itemView;
        // A missing view or one of another class leads to a new item view; update then overwrites
        // whatever a reused view showed.
        if (convertView == null || !(convertView instanceof SnsInstagramListItem)) {
            itemView = new SnsInstagramListItem(context);
        } else {
            itemView = (SnsInstagramListItem)convertView;
        }

        itemView.update(item);

        return itemView;
    }
}
