/*
 * TextView that always draws with Fonts.impact, whatever typeface or style is requested.
 */
package tv.talnolio.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import tv.talnolio.font.Fonts;

public class ImpactTextView extends TextView {

    public ImpactTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setTypeface(Typeface typeface, int style) {
        // The switch has only a default branch, so every style ends up with the same face.
        switch (style) {
        default:
            super.setTypeface(Fonts.impact);
            break;
        }
    }
}
