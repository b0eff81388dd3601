/*
 * Binds and clears the single title text view of a navigation drawer row; inject throws if the
 * source has no view with that id.
 */
package tv.talnolio.viewholder;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import tv.talnolio.R;

public class NavigationDrawerListItemViewHolder$$ViewInjector {
  public static void inject(Finder finder, NavigationDrawerListItemViewHolder target, Object source) {
    target.drawerItemNameTextView = (TextView) finder.findRequiredView(source, R.id.drawer_list_item_title_textview, "field 'drawerItemNameTextView'");
  }

  public static void reset(NavigationDrawerListItemViewHolder target) {
    target.drawerItemNameTextView = null;
  }
}
