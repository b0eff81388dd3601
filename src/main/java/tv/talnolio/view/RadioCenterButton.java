/*
 * Radio button that draws its button drawable centred horizontally over the control, rather than
 * where the framework would normally place it.
 */
package tv.talnolio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import tv.talnolio.R;

public class RadioCenterButton extends RadioButton {
    Drawable buttonDrawable;

    public RadioCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The drawable at index 1 of the styleable is kept for manual drawing, and the array is
        // recycled straight after the read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CompoundButton, 0, 0);
        this.buttonDrawable = typedArray.getDrawable(1);
        typedArray.recycle();
        // Swaps the framework's button drawable for a transparent one. super.onDraw then paints no
        // button, so the centred copy in onDraw is the only one visible.
        setButtonDrawable(android.R.color.transparent);
    }

    // Draws the button drawable centred horizontally, placed vertically by the gravity
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.buttonDrawable != null) {
            // Copying the view's drawable state lets the drawable show its checked or pressed
            // variant.
            this.buttonDrawable.setState(getDrawableState());
            int verticalGravity = 0x70 & getGravity();
            int height = this.buttonDrawable.getIntrinsicHeight();
            int top = 0;
            // Only 16 centres the drawable and only 80 bottom-aligns it; any other value keeps top
            // at 0. For a view 100 high and a drawable 40 high, top is 30 or 60 respectively.
            switch (verticalGravity) {
                case 16:
                    top = (getHeight() - height) / 2;
                    break;
                case 80:
                    top = getHeight() - height;
                    break;
                default:
                    break;
            }
            int width = this.buttonDrawable.getIntrinsicWidth();
            // A view 120 wide with a drawable 48 wide gives left 36, so the bounds run from 36 to
            // 84.
            int left = (getWidth() - width) / 2;
            this.buttonDrawable.setBounds(left, top, left + width, top + height);
            this.buttonDrawable.draw(canvas);
        }
    }
}
