/*
 * Binds RetryConnectionDialog's retry text and its two buttons to views found by resource id in
 * the given source object. The quoted field names only describe a missing view in the error that
 * findRequiredView raises.
 */
package tv.talnolio.view;

import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

public class RetryConnectionDialog$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, RetryConnectionDialog retryConnectionDialog, Object obj)
    {
        retryConnectionDialog.mRetryTextView = (TextView) finder.findRequiredView(obj, 0x7f0e01d5, "field 'mRetryTextView'");
        retryConnectionDialog.mMainMenuButton = (Button) finder.findRequiredView(obj, 0x7f0e0023, "field 'mMainMenuButton'");
        retryConnectionDialog.mNewGameButton = (Button) finder.findRequiredView(obj, 0x7f0e0024, "field 'mNewGameButton'");
    }

    /**
     * Nulls all three fields so the dialog drops its view references.
     */
    public static void reset(RetryConnectionDialog retryConnectionDialog)
    {
        retryConnectionDialog.mRetryTextView = null;
        retryConnectionDialog.mMainMenuButton = null;
        retryConnectionDialog.mNewGameButton = null;
    }
}
