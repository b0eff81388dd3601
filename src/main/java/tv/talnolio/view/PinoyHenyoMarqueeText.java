/*
 * Wraps a MarqueeTextView inside a HorizontalScrollView by inflating a layout into this
 * LinearLayout, giving the text a default color. The XML constructors then read the styleable
 * attributes to set the container id, text, color and text view id. The child views must be found
 * before the attribute pass, since it writes to them.
 */
package tv.talnolio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import tv.talnolio.R;

/**
 * Extends LinearLayout only as a host; the inflated layout supplies the scroll container and text
 * view.
 */
public class PinoyHenyoMarqueeText extends LinearLayout {
  // ==========================================================================
  // Constants
  // ==========================================================================
  private final int DEFAULT_TEXT_COLOR = getResources().getColor(R.color.marquee_text_default);

  // ==========================================================================
  // Fields
  // ==========================================================================
  // Local data
  private Context mContext;

  // Component views
  private HorizontalScrollView mContainer;
  private MarqueeTextView mMarqueeTextView;

  // ==========================================================================
  // Constructors
  // ==========================================================================
  public PinoyHenyoMarqueeText(Context context) {
    // Without attributes the text keeps the default color and the layout's inflated content.
    super(context);
    mContext = context;
    initializeView();
  }

  public PinoyHenyoMarqueeText(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    initializeView();
    customizeUsingAttributes(attrs);
  }

  public PinoyHenyoMarqueeText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    mContext = context;
    initializeView();
    customizeUsingAttributes(attrs);
  }

  // ==========================================================================
  // Public Methods
  // ==========================================================================
  public void initializeView() {
    // Inflate Layout
    View.inflate(mContext, R.layout.view_pinoyhenyo_marquee_text, this);

    // Find Views
    mContainer = (HorizontalScrollView) findViewById(R.id.marquee_container);
    // Set here so the color is defined even without attributes; case 2 below replaces it when
    // given.
    mMarqueeTextView = (MarqueeTextView) findViewById(R.id.marquee_text_view);

    // Set default text color
    mMarqueeTextView.setTextColor(DEFAULT_TEXT_COLOR);
  }

  // ==========================================================================
  // Private Methods
  // ==========================================================================
  /**
   * Customize the view with attributes accordingly
   * @param attrs {@link AttributeSet}
   */
  private void customizeUsingAttributes(AttributeSet attrs) {
    // Visits only the attributes present in the XML, mapping each through getIndex to its position
    // in the styleable.
    TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.PinoyHenyoMarqueeText);

    String message;
    int item, id, color;
    final int n = ta.getIndexCount();
    for (int i = 0; i < n; i++) {
        item = ta.getIndex(i);
        // Attribute indices within the PinoyHenyoMarqueeText styleable
        switch(item) {
        case 0:
          // -1 marks an absent reference, in which case the id from the inflated layout stays.
          id = ta.getResourceId(item, -1);
          if (id != -1) {
            mContainer.setId(id);
          }
          break;

        case 1:
          message = ta.getString(item);
          mMarqueeTextView.setText(message);
          break;

        case 2:
          // Falls back to the default color when the attribute has no value.
          color = ta.getColor(item, DEFAULT_TEXT_COLOR/*default*/);
          mMarqueeTextView.setTextColor(color);
          break;

        case 3:
          id = ta.getResourceId(item, -1);
          if (id != -1) {
            // Replacing the text view's id changes which id findViewById must use to reach it
            // afterwards.
            mMarqueeTextView.setId(id);
          }
          break;
        }
    }

    // We're done with attributes; recycle it
    ta.recycle();
  }
}
