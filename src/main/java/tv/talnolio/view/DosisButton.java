/*
 * Forces Dosis faces on a Button. Any typeface request is replaced by a Fonts typeface chosen from
 * the style alone, and the passed Typeface is ignored.
 */
package tv.talnolio.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import tv.talnolio.font.Fonts;

/**
 * Custom Button Class with Dosis font applied.
 */
public class DosisButton extends Button{

    public DosisButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // Bold maps to dosisBold, italic to dosisLight, bold-italic to dosisRegular, and NORMAL or
        // any other value to dosisMedium.
        switch (style) {
            case Typeface.BOLD:
                // The one-argument super overload applies the face as is, with no synthetic bold
                // or skew from the style.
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
                break;
        }
    }
}
