/*
 * TextView that picks its face from Fonts by style alone and ignores the typeface argument.
 */
package tv.talnolio.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import tv.talnolio.font.Fonts;

public class OpenSansTextView extends TextView {

    public OpenSansTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Bold gives openSansBold; every other style gives openSansRegular.
     */
    @Override
    public void setTypeface(Typeface typeface, int style) {
        switch (style) {
        case Typeface.BOLD:
            super.setTypeface(Fonts.openSansBold);
            break;
        default:
            super.setTypeface(Fonts.openSansRegular);
        }
    }
}
