/*
 * Shows a rounded box holding a row or column of up to three buttons, configured from XML
 * attributes. Each constructor records the context, sets defaults for button count, height and
 * orientation, and inflates the layout to find the button row and buttons; the XML constructors
 * then read the attributes. Orientation, visible button count, height, labels and ids come from
 * the attributes, and once the loop ends the button layout params are rebuilt from the collected
 * height, orientation and count.
 */
package tv.talnolio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import tv.talnolio.R;

public class PinoyHenyoSelectionView extends RoundedLinearLayout {
  // ==========================================================================
  // Constants
  // ==========================================================================
  private final int MAX_NUMBER_OF_BUTTONS = 3;
  /**
   * Read during field initialization, which follows the superclass constructor, so getResources is
   * available; the value is in pixels.
   */
  private final float DEFAULT_BUTTON_HEIGHT = getResources().getDimension(R.dimen.alert_button_height);

  // ==========================================================================
  // Fields
  // ==========================================================================
  private LinearLayout mButtonLayout;
  private Button mButton1;
  private Button mButton2;
  private Button mButton3;

  // Local data
  private int mNumOfButtons;
  /**
   * Set by attribute index 0; selects fixed full-width buttons or weighted ones when the params
   * are rebuilt.
   */
  private boolean mAreButtonsVertical;
  private float mButtonHeight;
  private Context mContext;

  // ==========================================================================
  // Constructors
  // ==========================================================================
  public PinoyHenyoSelectionView(Context context) {
    // No attribute pass here, so the buttons keep the layout params and visibility from the
    // inflated layout.
    super(context);
    mContext = context;
    initialize();
    initializeView();
  }

  public PinoyHenyoSelectionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    initialize();
    initializeView();
    customizeUsingAttributes(attrs);
  }

  public PinoyHenyoSelectionView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    mContext = context;
    initialize();
    initializeView();
    customizeUsingAttributes(attrs);
  }

  // ==========================================================================
  // Private Methods
  // ==========================================================================
  /**
   * Initializes local data
   */
  private void initialize() {
    // Initialize member fields
    mNumOfButtons = MAX_NUMBER_OF_BUTTONS;
    // These defaults must be set before the attribute pass, which only overwrites the ones present
    // in the XML.
    mButtonHeight = DEFAULT_BUTTON_HEIGHT;
    mAreButtonsVertical = false;
  }

  /**
   * Initializes the views
   */
  private void initializeView() {
    // Inflate Layout
    View.inflate(mContext, R.layout.view_pinoyhenyo_selection, this);

    // Find Views
    mButtonLayout = (LinearLayout) findViewById(R.id.selection_button_layout);
    mButton1 = (Button) findViewById(R.id.selection_button1);
    mButton2 = (Button) findViewById(R.id.selection_button2);
    mButton3 = (Button) findViewById(R.id.selection_button3);
  }

  /**
   * Customize the view with attributes accordingly
   * @param attrs {@link AttributeSet}
   */
  private void customizeUsingAttributes(AttributeSet attrs) {
    // Loops over just the attributes given in the XML; getIndex yields the styleable position the
    // switch matches.
    TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.PinoyHenyoSelectionView);

    Drawable divider;
    int item, id;
    final int n = ta.getIndexCount();
    for (int i = 0; i < n; i++) {
        item = ta.getIndex(i);
        // Attribute indices within the PinoyHenyoSelectionView styleable
        switch(item) {
        case 0:
          mAreButtonsVertical = ta.getBoolean(item, false/*Default*/);

          // Picks the divider drawable to match the orientation: the horizontal drawable for
          // vertical stacking and the vertical drawable for a row.
          if (mAreButtonsVertical) {
            mButtonLayout.setOrientation(LinearLayout.VERTICAL);
            divider = getResources().getDrawable(R.drawable.button_divider_horizontal);
          }
          else {
            mButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
            divider = getResources().getDrawable(R.drawable.button_divider_vertical);
          }

          mButtonLayout.setDividerDrawable(divider);
          break;

        case 1:
          // A missing value falls back to 3. Buttons are only made visible here: 3 or more shows
          // all, 2 shows the first two, 1 the first, and 0 or less changes nothing.
          mNumOfButtons = ta.getInt(item, MAX_NUMBER_OF_BUTTONS);
          if (mNumOfButtons > 0)
            mButton1.setVisibility(View.VISIBLE);
          if (mNumOfButtons >= 2)
            mButton2.setVisibility(View.VISIBLE);
          if (mNumOfButtons >= MAX_NUMBER_OF_BUTTONS)
            mButton3.setVisibility(View.VISIBLE);
          break;

        case 2:
          // Kept in pixels and applied to every button after the loop.
          mButtonHeight = ta.getDimension(item, DEFAULT_BUTTON_HEIGHT);
          break;

        case 3:
          mButton1.setText(ta.getString(item));
          break;

        case 4:
          mButton2.setText(ta.getString(item));
          break;

        case 5:
          mButton3.setText(ta.getString(item));
          break;

        case 6:
          // -1 signals no reference, leaving the inflated id in place.
          id = ta.getResourceId(item, -1);
          if (id != -1) {
            mButton1.setId(id);
          }
          break;

        case 7:
          id = ta.getResourceId(item, -1);
          if (id != -1) {
            mButton2.setId(id);
          }
          break;

        case 8:
          id = ta.getResourceId(item, -1);
          if (id != -1) {
            mButton3.setId(id);
          }
          break;
        }
    }

    // We're done with attributes; recycle it
    ta.recycle();

    // Truncates the pixel height, e.g. 48.7 becomes 48.
    int buttonHeight = (int) mButtonHeight;
    if (mAreButtonsVertical) {
      // A column gives each button full width and the fixed height, without weights.
      mButton1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, buttonHeight));
      mButton2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, buttonHeight));
      mButton3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, buttonHeight));
    }
    else {
      // Row weights divide the sum 3 by the count: 1 button gets 3, 2 get 1.5 each, 3 get 1 each;
      // all three buttons receive the weight even when hidden.
      final float piv = 3.f;
      mButtonLayout.setWeightSum(piv);
      float weight = piv / mNumOfButtons;
      // These params are TableLayout.LayoutParams, a LinearLayout.LayoutParams subclass, so the
      // weight applies in the button row.
      mButton1.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, buttonHeight, weight));
      mButton2.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, buttonHeight, weight));
      mButton3.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, buttonHeight, weight));
    }
  }
}
