/*
 * Button that ignores the typeface passed by callers or XML and picks one of two faces from Fonts
 * by style alone.
 */
package tv.talnolio.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import tv.talnolio.font.Fonts;

public class HelveticaRoundedLtStdButton extends Button {

    public HelveticaRoundedLtStdButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setTypeface(Typeface typeface, int style) {
        // Bold maps to helveticaRoundedBold and every other style, including italic and
        // bold-italic, to helveticaRoundedBlack; the one-argument setter adds no synthetic
        // styling.
        switch (style) {
        case Typeface.BOLD:
            super.setTypeface(Fonts.helveticaRoundedBold);
            break;
        default:
            super.setTypeface(Fonts.helveticaRoundedBlack);
        }
    }
}
