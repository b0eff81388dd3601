/*
 * Exposes one text view of a row through a final getter; ButterKnife fills the protected field in
 * the constructor.
 */
package tv.talnolio.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class TextWithImageListItemViewHolder {
    
    protected TextView textView;

    public final TextView getTextView() {
        return this.textView;
    }

    /**
     * Constructor.
     * @param view      The view.
     */
    public TextWithImageListItemViewHolder(View view) {
        ButterKnife.inject(TextWithImageListItemViewHolder.this, view);
    }
}
