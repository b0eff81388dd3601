/*
 * Button that replaces any requested typeface with one of four faces from Fonts, chosen by style.
 */
package tv.talnolio.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import tv.talnolio.font.Fonts;

public class OpenSansButton extends Button {

    public OpenSansButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setTypeface(Typeface typeface, int style) {
        // Bold gives dosisBold, italic gives dosisLight, bold-italic gives dosisRegular, and
        // anything else, normal included, gives dosisMedium.
        switch (style) {
        case Typeface.BOLD:
            super.setTypeface(Fonts.dosisBold);
            break;
        case Typeface.ITALIC:
            super.setTypeface(Fonts.dosisLight);
            break;
        case Typeface.BOLD_ITALIC:
            super.setTypeface(Fonts.dosisRegular);
            break;
        default:
            super.setTypeface(Fonts.dosisMedium);
        }
    }
}
