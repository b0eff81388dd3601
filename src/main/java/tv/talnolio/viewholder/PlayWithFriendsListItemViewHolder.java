/*
 * Holds the picture, name and invite button of a friend row, which ButterKnife binds in the
 * constructor from the given row view.
 */
package tv.talnolio.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.talnolio.view.CircularNetworkImageView;

public class PlayWithFriendsListItemViewHolder {
    public CircularNetworkImageView profilePictureImageView;
    public TextView friendNameTextView;
    public Button inviteButton;
    
    public PlayWithFriendsListItemViewHolder(View view) {
        ButterKnife.inject(PlayWithFriendsListItemViewHolder.this, view);
    }
}
