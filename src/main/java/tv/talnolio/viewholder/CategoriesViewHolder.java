/*
 * Holds the image and three text views of a category playlist row. The constructor fills them from
 * the given view through ButterKnife and CategoriesViewHolder$$ViewInjector.
 */
package tv.talnolio.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import tv.talnolio.view.RobotoTextView;
import tv.talnolio.view.RoundedCornersImageView;

public class CategoriesViewHolder {

    public RoundedCornersImageView playlistImage;
    public RobotoTextView videoCount;
    public RobotoTextView videoDescription;
    public RobotoTextView videoTitle;

    public CategoriesViewHolder(View view) {
        ButterKnife.inject(CategoriesViewHolder.this, view);
    }
}
