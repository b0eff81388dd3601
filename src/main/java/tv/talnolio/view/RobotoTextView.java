/*
 * Text view that ignores the typeface passed to the two-argument setTypeface and picks one of the
 * shared Fonts typefaces from the style alone.
 */
package tv.talnolio.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import tv.talnolio.font.Fonts;

public class RobotoTextView extends TextView {
    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTypeface(Typeface typeface, int style) {
        // Bold maps to robotoBold, bold-italic to robotoBoldItalic and italic to robotoThin.
        // Normal or any other style value falls to robotoRegular.
        switch (style) {
            case Typeface.BOLD:
                super.setTypeface(Fonts.robotoBold);
                break;
            case Typeface.BOLD_ITALIC:
                super.setTypeface(Fonts.robotoBoldItalic);
                break;
            case Typeface.ITALIC:
                super.setTypeface(Fonts.robotoThin);
                break;
            default:
                super.setTypeface(Fonts.robotoRegular);
                break;
        }
    }
}
