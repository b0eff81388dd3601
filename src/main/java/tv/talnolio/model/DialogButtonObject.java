/*
 * Pairs a button label with the DialogInterface click listener to run for it; with no setters,
 * both are fixed once constructed.
 */
package tv.talnolio.model;

import android.content.DialogInterface;

public class DialogButtonObject {

    private String buttonLabel;
    private DialogInterface.OnClickListener onClickListener;

    public DialogButtonObject(String buttonLabel, DialogInterface.OnClickListener onClickListener) {
        this.buttonLabel = buttonLabel;
        this.onClickListener = onClickListener;
    }

    public String getButtonLabel() {
        return this.buttonLabel;
    }
    public DialogInterface.OnClickListener getOnClickListener() {
        return this.onClickListener;
    }
}
