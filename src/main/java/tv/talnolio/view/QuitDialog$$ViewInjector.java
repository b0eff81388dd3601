/*
 * Binds QuitDialog's three widget fields to views found by resource id in the given source object.
 * Each lookup is required, so inject must run after the dialog's layout has been set.
 */
package tv.talnolio.view;

import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

public class QuitDialog$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, QuitDialog quitDialog, Object obj)
    {
        quitDialog.mYesButton = (Button) finder.findRequiredView(obj, 0x7f0e0022, "field 'mYesButton'");
        quitDialog.mNoButton = (Button) finder.findRequiredView(obj, 0x7f0e0021, "field 'mNoButton'");
        quitDialog.mReportAbuseTextView = (TextView) finder.findRequiredView(obj, 0x7f0e01d4, "field 'mReportAbuseTextView'");
    }

    /**
     * Nulls all three fields so the dialog no longer holds its view references.
     */
    public static void reset(QuitDialog quitDialog)
    {
        quitDialog.mYesButton = null;
        quitDialog.mNoButton = null;
        quitDialog.mReportAbuseTextView = null;
    }
}
