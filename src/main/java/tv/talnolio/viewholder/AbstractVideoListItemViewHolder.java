/*
 * Common holder for video list rows. Subclasses assign the thumbnail, title, upload time, views
 * and menu button in initViews, and callers read them back through the final getters.
 */
package tv.talnolio.viewholder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public abstract class AbstractVideoListItemViewHolder {
    protected NetworkImageView thumbnailImageView;
    protected TextView titleTextView;
    protected TextView uploadTimeTextView;
    protected TextView viewsTextView;
    protected ImageButton menuButton;
    
    /**
     * Must be called with the inflated row before any getter is used; until then each getter
     * returns null.
     */
    public abstract void initViews(View view);

    public final NetworkImageView getThumbnailImageView() {
        return this.thumbnailImageView;
    }

    public final TextView getTitleTextView() {
        return this.titleTextView;
    }

    public final TextView getUploadTimeTextView() {
        return this.uploadTimeTextView;
    }

    public final TextView getViewsTextView() {
        return this.viewsTextView;
    }

    public final ImageButton getMenuButton() {
        return this.menuButton;
    }
    
}
