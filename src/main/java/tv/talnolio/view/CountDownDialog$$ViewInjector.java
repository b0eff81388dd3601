/*
 * Looks up the count TextView of CountDownDialog by id and assigns it to the dialog's field, and
 * reset clears that field.
 */
package tv.talnolio.view;

import android.view.View;

import butterknife.ButterKnife;

import tv.talnolio.R;

public class CountDownDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final tv.talnolio.view.CountDownDialog target, Object source) {
    View view;
    // findRequiredView throws when countdown_count is missing, and the quoted field name appears
    // in that error.
    view = finder.findRequiredView(source, R.id.countdown_count, "field 'mCountTextView'");
    target.mCountTextView = (android.widget.TextView) view;
  }

  public static void reset(tv.talnolio.view.CountDownDialog target) {
    target.mCountTextView = null;
  }
}
