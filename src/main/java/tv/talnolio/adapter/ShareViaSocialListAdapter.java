/*
 * Lists social networks for sharing. Each row is a single text view with the network's name, its
 * icon drawn on the left and its own text color. Rows are inflated once and reused through the
 * view holder in their tag.
 */
package tv.talnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tv.talnolio.R;
import tv.talnolio.model.ShareViaSocialListObject;
import tv.talnolio.viewholder.TextWithImageListItemViewHolder;

public class ShareViaSocialListAdapter extends ArrayAdapter<ShareViaSocialListObject> {
    private ArrayList<ShareViaSocialListObject> objects;
    private Context context;

    public ShareViaSocialListAdapter(final Context aContext, final ArrayList<ShareViaSocialListObject> socialNetworks) {
        super(aContext, R.layout.share_via_social_list_item, socialNetworks);
        this.objects = socialNetworks;
        context = aContext;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        TextWithImageListItemViewHolder holder;

        // Each list object carries a network, an icon resource id and a color resource id, and all
        // three are read for this row.
        ShareViaSocialListObject object = objects.get(position);
        
        View rowView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService((Context.LAYOUT_INFLATER_SERVICE));
            rowView = inflater.inflate(R.layout.share_via_social_list_item, parent, false);
            holder = new TextWithImageListItemViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (TextWithImageListItemViewHolder) rowView.getTag();
        }

        String name = object.getSocialNetwork().getName();
        
        TextView view = holder.getTextView();
        // The icon goes on the left side. A 0 for the other three sides means no drawable there.
        view.setCompoundDrawablesWithIntrinsicBounds(object.getImageResId(), 0, 0, 0);
        // The color resource id is turned into an actual color value through the context's
        // resources before it is applied.
        view.setTextColor(context.getResources().getColor(object.getColorId()));
        view.setText(name);

        return rowView;
    }

}
