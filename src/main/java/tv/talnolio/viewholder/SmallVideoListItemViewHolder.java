package tv.talnolio.viewholder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * The small row has no play button; it fills only the base fields.
 */
public class SmallVideoListItemViewHolder extends AbstractVideoListItemViewHolder {      
    
    @Override
    public final void initViews(View view) {
        // These ids must exist in the small row layout, or the getters return null.
        thumbnailImageView = (NetworkImageView) view.findViewById(2131624321);
        titleTextView = (TextView) view.findViewById(2131624322);
        uploadTimeTextView = (TextView) view.findViewById(2131624324);
        viewsTextView = (TextView) view.findViewById(2131624325);
        menuButton = (ImageButton) view.findViewById(2131624323);
    }

}
