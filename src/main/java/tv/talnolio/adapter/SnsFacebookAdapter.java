/*
 * Supplies SnsFacebookListItem views for a list of Facebook posts, building a new view only when
 * the recycled one is missing or of another type, and filling it through update. The comment
 * button sends the post's id and comments straight to the SnsFacebookActionListener. The like
 * button first runs an account check for a linked Facebook account and then reports the post
 * through onItemSelected.
 */
package tv.talnolio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import tv.talnolio.constant.AccountCheckType;
import tv.talnolio.constant.SourceType;
import tv.talnolio.listener.AccountCheckOnClickListener;
import tv.talnolio.listener.SnsFacebookActionListener;
import tv.talnolio.model.SnsFacebookItem;
import tv.talnolio.view.SnsFacebookListItem;

public class SnsFacebookAdapter extends BaseAdapter {
    SnsFacebookActionListener listener;
    private Activity activity;
    private ArrayList<SnsFacebookItem> items;

    public SnsFacebookAdapter(Activity a, ArrayList<SnsFacebookItem> items, SnsFacebookActionListener listener) {
        activity = a;
        this.items = items;
        this.listener = listener;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The position serves as the id, so an id stays tied to the position rather than to the post
     * when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final SnsFacebookItem item = this.items.get(position);

        SnsFacebookListItem itemView;
        // A recycled view of any other class is not reused; a fresh item view is built instead.
        if (convertView == null || !(convertView instanceof SnsFacebookListItem)) {
            itemView = new SnsFacebookListItem(activity);
        } else {
            itemView = (SnsFacebookListItem)convertView;
        }

        itemView.update(item);

        // Handlers are replaced on every bind so a reused view reports the post now at this
        // position rather than the one it showed before.
        itemView.setCommentButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommentsLoaded(item.getItemId(), item.getComments());
            }
        });

        itemView.setLikeButtonClickListener(new AccountCheckOnClickListener(activity, AccountCheckType.ACCOUNT_CHECK_FB_LINKED, SourceType.FROM_FB_LIKE, new AccountCheckOnClickListener.OnAccountCheckListener() {

            @Override
            public void onAccountCheckSuccessful(View view, AccountCheckType accountCheckType) {
                listener.onItemSelected(item);

            }
        }));
        return itemView;
    }
}
