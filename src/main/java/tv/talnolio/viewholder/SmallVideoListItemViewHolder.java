/*
 * Fills the shared video row fields from the small video layout's ids; unlike the big row, it has
 * no play button.
 */
package tv.talnolio.viewholder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import tv.talnolio.R;

public class SmallVideoListItemViewHolder extends AbstractVideoListItemViewHolder {      
    
    /**
     * Assigns all five fields that the superclass getters return, so each getter works after this
     * call, though a field is null if its id is absent.
     */
    @Override
    public final void initViews(View view) {
        thumbnailImageView = (NetworkImageView) view.findViewById(R.id.video_item_thumbnail);
        titleTextView = (TextView) view.findViewById(R.id.video_item_title);
        uploadTimeTextView = (TextView) view.findViewById(R.id.video_item_upload_time);
        viewsTextView = (TextView) view.findViewById(R.id.video_item_views);
        menuButton = (ImageButton) view.findViewById(R.id.video_item_menu_button);
    }

}
