/*
 * Binds tweets to SnsTwittterListItem views and wires their retweet and reply buttons. Both
 * buttons run an account check for a linked Twitter account, each with its own source type, and
 * reach the SnsTwitterActionListener only when that check succeeds. A retweet is forwarded through
 * onItemClicked, and a reply through onItemShared.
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
import tv.talnolio.listener.SnsTwitterActionListener;
import tv.talnolio.model.SnsTwitterItem;
import tv.talnolio.view.SnsTwittterListItem;

public class SnsTwitterAdapter extends BaseAdapter {
    SnsTwitterActionListener listener;
    private Activity activity;
    private ArrayList<SnsTwitterItem> items;

    public SnsTwitterAdapter(Activity a, ArrayList<SnsTwitterItem> items, SnsTwitterActionListener listener) {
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
     * The position is used as the id, so ids are tied to positions rather than to tweets.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SnsTwitterItem item = this.items.get(position);

        // Declared final so the retweet callback can change this same view's button state.
        final SnsTwittterListItem itemView;
        if (convertView == null || !(convertView instanceof SnsTwittterListItem)) {
            itemView = new SnsTwittterListItem(activity);
        } else {
            itemView = (SnsTwittterListItem)convertView;
        }

        itemView.update(item);

        // A final copy of the item lets both anonymous listeners capture the tweet bound in this
        // call.
        final SnsTwitterItem finalItem = item;

        itemView.setRetweetButtonClickListener(new AccountCheckOnClickListener(activity, AccountCheckType.ACCOUNT_CHECK_TW_LINKED, SourceType.FROM_TW_RETWEET, new AccountCheckOnClickListener.OnAccountCheckListener() {
            @Override
            public void onAccountCheckSuccessful(View view, AccountCheckType accountCheckType) {
                // A tweet already marked as retweeted makes the click do nothing. Otherwise the
                // button switches to its retweeted state before the listener is told.
                if (!finalItem.getIsRetweeted()) {
                    itemView.setRetweetButtonState(true);
                    listener.onItemClicked(finalItem);
                }
            }
        }));

        itemView.setReplyButtonClickListener(new AccountCheckOnClickListener(activity, AccountCheckType.ACCOUNT_CHECK_TW_LINKED, SourceType.FROM_TW_REPLY_TWEET, new AccountCheckOnClickListener.OnAccountCheckListener() {
            @Override
            public void onAccountCheckSuccessful(View view, AccountCheckType accountCheckType) {
                listener.onItemShared(finalItem);
            }
        }));

        return itemView;
    }
}
