/*
 * Holds a drawer row's title text view, which ButterKnife binds from the given view during
 * construction.
 */
package tv.talnolio.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class NavigationDrawerListItemViewHolder {
    public TextView drawerItemNameTextView;

    /**
     * Constructor.
     * @param view      The view.
     */
    public NavigationDrawerListItemViewHolder(View view) {
        ButterKnife.inject(NavigationDrawerListItemViewHolder.this, view);
    }
}
