/*
 * Forces Dosis faces on a TextView. Any typeface request is replaced by a Fonts typeface chosen
 * from the style alone, and the passed Typeface is ignored.
 */
package tv.talnolio.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import tv.talnolio.font.Fonts;

/**
 * Custom TextView Class with Dosis font applied.
 */
public class DosisTextView extends TextView{

    public DosisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // Bold maps to dosisBold, italic to dosisMedium, bold-italic to dosisRegular, and NORMAL
        // or any other value to dosisLight, a mapping that differs from DosisButton's.
        switch (style) {
            case Typeface.BOLD:
                super.setTypeface(Fonts.dosisBold);
                break;
            case Typeface.ITALIC:
                super.setTypeface(Fonts.dosisMedium);
                break;
            case Typeface.BOLD_ITALIC:
                super.setTypeface(Fonts.dosisRegular);
                break;
            default:
                super.setTypeface(Fonts.dosisLight);
                break;
        }
    }
}
