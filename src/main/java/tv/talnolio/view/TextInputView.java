package tv.talnolio.view;

import android.content.Context;
import android.text.InputFilter;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Text box for the share and report dialogs: one EditText built in code, with padding so it sits
 * inside the dialog.
 */
public class TextInputView extends FrameLayout {

    private EditText editText;

    /**
     * The text starts in the box with the cursor after it. A maxLength of 0 or less sets no limit.
     */
    public TextInputView(Context context, int maxLength, String text, String hint) {
        super(context);

        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, 0);

        editText = new EditText(context);
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        }
        editText.setHint(hint);
        editText.setText(text);
        editText.setSelection(editText.getText().length());

        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public String getText() {
        return editText.getText().toString();
    }
}
