/*
 * Lists friends as rows with a profile picture, a name and an invite button. Rows are inflated
 * once and reused through the view holder in their tag. A press on the invite button passes that
 * row's player to the listener given to the constructor.
 */
package tv.talnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import tv.talnolio.R;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.model.PinoyHenyoPlayer;
import tv.talnolio.viewholder.PlayWithFriendsListItemViewHolder;

public class PlayWithFriendsListAdapter extends ArrayAdapter<PinoyHenyoPlayer> {
    private ArrayList<PinoyHenyoPlayer> players;
    private Context context;
    /**
     * The listener is called from every row's invite button, and it is not checked for null.
     */
    PlayWithFriendsListListener listener;

    public PlayWithFriendsListAdapter(final Context context, final ArrayList<PinoyHenyoPlayer> players, PlayWithFriendsListListener listener) {
        super(context, R.layout.play_with_friends_list_item, players);
        this.players = players;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        PlayWithFriendsListItemViewHolder holder;

        // The player is final so that the click listener created below can capture it.
        final PinoyHenyoPlayer player = players.get(position);
        
        View rowView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService((Context.LAYOUT_INFLATER_SERVICE));
            rowView = inflater.inflate(R.layout.play_with_friends_list_item, parent, false);
            holder = new PlayWithFriendsListItemViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (PlayWithFriendsListItemViewHolder) rowView.getTag();
        }

        // The default image is set before the URL load, so a row shows it until the photo arrives.
        holder.profilePictureImageView.setDefaultImageResId(R.drawable.default_profile_picture);
        holder.profilePictureImageView.setImageUrl(player.getPhotoUrl(), SurpriseApplication.getEngine().volleyHelper.imageLoader);
        holder.friendNameTextView.setText(player.getDisplayableName());
        
        // A new listener replaces the old one on each bind, so a reused row invites the player it
        // now shows.
        holder.inviteButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                listener.onPlayerSelected(player);
            }
        });
        

        return rowView;
    }

    /**
     * This is the callback for the invite button. It receives the player of the row whose button
     * was pressed.
     */
    public interface PlayWithFriendsListListener {
        public void onPlayerSelected(PinoyHenyoPlayer player);
    }

}
