/*
 * Binds a list of Facebook comments to rows inflated from sns_item_comment, keeping each row's
 * view holder in its tag so reused rows skip the child lookups. Each bind fills the author
 * picture, name, message and like count, and shows either the like or the unlike button depending
 * on whether the user already likes the comment. Both buttons first pass an account check for a
 * linked Facebook account. Only when that check succeeds is the comment handed to the
 * SnsCommentListListener given at construction, which then does the actual like or unlike.
 */
package tv.talnolio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import tv.talnolio.R;
import tv.talnolio.constant.AccountCheckType;
import tv.talnolio.constant.SourceType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.listener.AccountCheckOnClickListener;
import tv.talnolio.listener.AccountCheckOnClickListener.OnAccountCheckListener;
import tv.talnolio.model.SnsFacebookComment;
import tv.talnolio.model.SnsFacebookCommentAuthor;
import tv.talnolio.viewholder.SnsCommentListItemViewHolder;

public class SnsCommentListAdapter extends ArrayAdapter<SnsFacebookComment> {
    SnsCommentListListener listener;
    private Activity activity;
    /**
     * The same list is passed to the ArrayAdapter superclass, so getView reads the list the base
     * adapter counts and changes.
     */
    private ArrayList<SnsFacebookComment> items;

    public SnsCommentListAdapter(Activity a, ArrayList<SnsFacebookComment> objects, SnsCommentListListener listener) {
        super(a, R.layout.sns_item_comment, objects);
        activity = a;
        items = objects;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SnsFacebookComment comment = items.get(position);
        final SnsFacebookCommentAuthor author = comment.getCommentAuthor();

        SnsCommentListItemViewHolder holder = null;
        // A row is inflated only when no recycled view is offered; otherwise the holder saved in
        // the tag is reused.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.sns_item_comment, parent, false);
            holder = new SnsCommentListItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SnsCommentListItemViewHolder)convertView.getTag();
        }

        // Every field is reset on each bind because a recycled row still holds the previous
        // comment's picture, text and button state.
        holder.profilePictureImageView.setDefaultImageResId(R.drawable.bg_default_profile_picture);
        holder.profilePictureImageView.setImageUrl(author.getAuthorPicture(), SurpriseApplication.getEngine().volleyHelper.imageLoader);
        holder.usernameTextView.setText(author.getAuthorName());
        holder.contentTextView.setText(comment.getCommentMessage());

        // A like count of 0 or less hides the whole count area, while 3 shows the text "3". The
        // int is joined to "" because passing an int to setText would be read as a string resource
        // id.
        if (comment.getLikeCount() > 0) {
            holder.likesCountLayout.setVisibility(View.VISIBLE);
            holder.likesCountTextView.setText("" + comment.getLikeCount());
        } else {
            holder.likesCountLayout.setVisibility(View.GONE);
        }


        // Exactly one of the two buttons is visible, chosen by whether the user already likes this
        // comment.
        if (comment.isUserLikes()) {
            holder.likeButton.setVisibility(View.GONE);
            holder.unlikeButton.setVisibility(View.VISIBLE);
        } else {
            holder.likeButton.setVisibility(View.VISIBLE);
            holder.unlikeButton.setVisibility(View.GONE);
        }

        // New listeners are set on every bind so a recycled row acts on the comment now at its
        // position, captured as the final local comment.
        holder.likeButton.setOnClickListener(new AccountCheckOnClickListener(activity, AccountCheckType.ACCOUNT_CHECK_FB_LINKED, SourceType.FROM_FB_LIKE, new OnAccountCheckListener() {
            @Override
            public void onAccountCheckSuccessful(View view, AccountCheckType accountCheckType) {
                listener.onLikeComment(comment);
            }
        }));

        holder.unlikeButton.setOnClickListener(new AccountCheckOnClickListener(activity, AccountCheckType.ACCOUNT_CHECK_FB_LINKED, SourceType.FROM_FB_LIKE, new OnAccountCheckListener() {
            @Override
            public void onAccountCheckSuccessful(View view, AccountCheckType accountCheckType) {
                listener.onUnlikeComment(comment);
            }
        }));

        return convertView;
    }

    public interface SnsCommentListListener {
        public abstract void onLikeComment(SnsFacebookComment comment);
        public abstract void onUnlikeComment(SnsFacebookComment comment);
    }
}
