/*
 * Keeps references to a message row's sender picture and border, its left and right message areas
 * with their status icons, and a local player area. ButterKnife fills these in the constructor.
 */
package tv.talnolio.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import tv.talnolio.view.CircularNetworkImageView;
import tv.talnolio.view.ShakingImageView;

public class ListAdapterViewHolder {
        
    public View profilePictureBorder;
    public CircularNetworkImageView profilePictureImageView;
    public LinearLayout leftMessageLayout;
    public ImageView leftStatusImageView;
    public View leftMessageHolder;
    public LinearLayout rightMessageLayout;
    public ImageView rightStatusImageView;
    public View  rightMessageHolder;
    public ShakingImageView shakingImageView;
    public View localPlayerLayout;
    
    /**
     * Constructor.
     * @param view      The view.
     */
    public ListAdapterViewHolder(View view) {
        // Injection happens here, so the injected fields are non-null once the constructor
        // returns, and a layout missing one of them makes construction throw.
        ButterKnife.inject(ListAdapterViewHolder.this, view);
    }
}
