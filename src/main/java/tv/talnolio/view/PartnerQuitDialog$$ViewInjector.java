/*
 * Copies the dialog's three views from the source into its fields and clears them again on reset;
 * PartnerQuitDialog triggers inject through ButterKnife.inject(this) in onCreate.
 */
package tv.talnolio.view;

import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class PartnerQuitDialog$$ViewInjector {
    /**
     * Looks up the dialog's views in the source and assigns them to its fields.
     */
    public static void inject(final Finder finder, final PartnerQuitDialog target,
            final Object source) {
        target.mMainMenuButton = (Button) finder.findRequiredView(source, 2131623967, "field 'mMainMenuButton'");
        target.mNewGameButton = (Button) finder.findRequiredView(source, 2131623968, "field 'mNewGameButton'");
        target.mReportAbuseTextView = (TextView) finder.findRequiredView(source, 2131624396, "field 'mReportAbuseTextView'");
    }

    /**
     * Nulls the same three fields so the dialog no longer holds its views.
     */
    public static void reset(final PartnerQuitDialog target) {
        target.mMainMenuButton = null;
        target.mNewGameButton = null;
        target.mReportAbuseTextView = null;
    }
}
