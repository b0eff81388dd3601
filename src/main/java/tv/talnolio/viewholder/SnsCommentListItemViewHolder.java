/*
 * Keeps a comment row's picture, user name, content, likes count and the like and unlike buttons,
 * which ButterKnife binds in the constructor.
 */
package tv.talnolio.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.talnolio.view.CircularNetworkImageView;

public class SnsCommentListItemViewHolder {
    public CircularNetworkImageView profilePictureImageView;
    public TextView usernameTextView;
    public TextView contentTextView;
    public LinearLayout likesCountLayout;
    public TextView likesCountTextView;
    public Button likeButton;
    public Button unlikeButton;
    
    /**
     * Constructor.
     * @param view      The view.
     */
    public SnsCommentListItemViewHolder(View view) {
        // Runs the injector on the given row view; it throws if any of the seven views is absent.
        ButterKnife.inject(SnsCommentListItemViewHolder.this, view);
    }
}
