/*
 * Fills the shared video row fields from the big video layout, and adds a play button that stays
 * package-private with no getter.
 */
package tv.talnolio.viewholder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import tv.talnolio.R;

public class BigVideoListItemViewHolder extends AbstractVideoListItemViewHolder{
    ImageButton playButton;

    @Override
    public final void initViews(View view) {
        thumbnailImageView = (NetworkImageView) view.findViewById(R.id.big_video_item_thumbnail);
        titleTextView = (TextView) view.findViewById(R.id.big_video_item_title);
        menuButton = (ImageButton)view.findViewById(R.id.big_video_item_menu_button);
        playButton = (ImageButton)view.findViewById(R.id.play_button);
        uploadTimeTextView = (TextView)view.findViewById(R.id.upload_time);
        viewsTextView = (TextView)view.findViewById(R.id.views);
    }
}
