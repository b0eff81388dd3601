/*
 * Binds the holder's single text view by id and clears it on reset; a missing view makes inject
 * throw.
 */
package tv.talnolio.viewholder;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import tv.talnolio.R;

public class TextWithImageListItemViewHolder$$ViewInjector {
  public static void inject(Finder finder, TextWithImageListItemViewHolder target, Object source) {
    target.textView = (TextView) finder.findRequiredView(source, R.id.text, "field 'textView'");
  }

  public static void reset(TextWithImageListItemViewHolder target) {
    target.textView = null;
  }
}
