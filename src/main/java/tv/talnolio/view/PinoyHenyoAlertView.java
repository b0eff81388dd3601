/*
 * Builds an alert box by inflating a layout with a top network image, a message, an optional big
 * text and up to three buttons, then adjusting it from XML attributes. Each constructor stores the
 * context, sets defaults, and inflates and finds the child views; the XML constructors then apply
 * attributes. That order matters because the attribute pass reads the defaults and writes to the
 * found views. After the attribute loop, padding, button heights and, for a horizontal row, button
 * weights are applied once. Public setters change the message and top image afterwards.
 */
package tv.talnolio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import tv.talnolio.R;
import tv.talnolio.controller.SurpriseApplication;

public class PinoyHenyoAlertView extends RoundedLinearLayout {
  // ==========================================================================
  // Constants
  // ==========================================================================
  private final int MAX_NUMBER_OF_BUTTONS = 3;
  /**
   * Field initializers run after the superclass constructor, so resources are already reachable;
   * the dimension comes back in pixels.
   */
  private final float DEFAULT_BUTTON_HEIGHT = getResources().getDimension(R.dimen.alert_button_height);

  // ==========================================================================
  // Fields
  // ==========================================================================
  private LinearLayout mMessageLayout;
  private CircularNetworkImageView mTopNetworkImageView;
  private TextView mMessageTextView;
  private TextView mBigTextTextView;
  private LinearLayout mButtonLayout;
  private Button mButton1;
  private Button mButton2;
  private Button mButton3;

  // Local data
  private int mNumOfButtons;
  /**
   * Set only by attribute index 13; chooses between fixed full-width buttons and weighted buttons
   * in the final layout step.
   */
  private boolean mAreButtonsVertical;
  /**
   * Pixel height, cast to int when applied to all three buttons.
   */
  private float mButtonHeight;
  private Context mContext;
  /**
   * Accumulated by the attribute loop and applied to the message part in one setPadding call after
   * it.
   */
  private int mPaddingLeft;
  private int mPaddingTop;
  private int mPaddingRight;
  private int mPaddingBottom;

  // ==========================================================================
  // Constructors
  // ==========================================================================
  public PinoyHenyoAlertView(Context context) {
    // Without attributes only defaults apply: no padding is set on the message part and the button
    // layout params are left as inflated.
    super(context);
    mContext = context;
    initialize();
    initializeView();
  }

  public PinoyHenyoAlertView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    initialize();
    initializeView();
    customizeUsingAttributes(attrs);
  }

  public PinoyHenyoAlertView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    mContext = context;
    initialize();
    initializeView();
    customizeUsingAttributes(attrs);
  }

  // ==========================================================================
  // Public Methods
  // ==========================================================================
  public void setMessageText(String message) {
    mMessageTextView.setText(message);
  }

  public void setMessageText(SpannableStringBuilder message) {
    mMessageTextView.setText(message);
  }

  public void setTopImageDefault(int defaultId) {
    mTopNetworkImageView.setDefaultImageResId(defaultId);
  }

  public void setTopImageUrl(String url) {
    // Loads through the image loader held by the application engine; the default image id from
    // setTopImageDefault is shown until the image loads.
    mTopNetworkImageView.setImageUrl(url, SurpriseApplication.getEngine().volleyHelper.imageLoader);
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
    mButtonHeight = DEFAULT_BUTTON_HEIGHT;
    mAreButtonsVertical = false;
    mPaddingLeft = 0;
    mPaddingTop = 0;
    mPaddingRight = 0;
    mPaddingBottom = 0;
  }

  /**
   * Initializes the views
   */
  private void initializeView() {
    // Inflate Layout
    View.inflate(mContext, R.layout.view_pinoyhenyo_alert, this);

    // Find Views
    mMessageLayout = (LinearLayout) findViewById(R.id.alert_box_message_part);
    mTopNetworkImageView = (CircularNetworkImageView) findViewById(R.id.alert_box_message_top_image);
    mMessageTextView = (TextView) findViewById(R.id.alert_box_message_text_view);
    mBigTextTextView = (TextView) findViewById(R.id.alert_box_message_big_text);
    mButtonLayout = (LinearLayout) findViewById(R.id.alert_box_message_button_layout);
    mButton1 = (Button) findViewById(R.id.alert_box_message_button1);
    mButton2 = (Button) findViewById(R.id.alert_box_message_button2);
    mButton3 = (Button) findViewById(R.id.alert_box_message_button3);
  }

  /**
   * Customize the view with attributes accordingly
   * @param attrs {@link AttributeSet}
   */
  private void customizeUsingAttributes(AttributeSet attrs) {
    // Only attributes actually set in XML are visited: getIndexCount counts them and getIndex maps
    // each to its styleable index.
    TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.PinoyHenyoAlertView);

    Drawable divider;
    int item, id, height;
    final int n = ta.getIndexCount();
    for (int i = 0; i < n; i++) {
        item = ta.getIndex(i);
        // Attribute indices within the PinoyHenyoAlertView styleable
        switch(item) {
        case 0:
          // A missing reference falls back to -1, which keeps the id from the inflated layout.
          id = ta.getResourceId(item, -1);
          if (id != -1) {
            mTopNetworkImageView.setId(id);
          }
          break;

        case 2:
          // Get height value in pixels
          height = (int) ta.getDimension(item, 0);
          // Replaces the message part's layout params with full width and this fixed pixel height.
          mMessageLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height));
          break;

        case 3:
          // Sets all four sides; cases 4 to 7 each set one side, and whichever of them the loop
          // reads last decides that side.
          mPaddingLeft = mPaddingTop = mPaddingRight = mPaddingBottom =
                         (int) ta.getDimension(item, 0);
          break;

        case 4:
          mPaddingTop = (int) ta.getDimension(item, 0);
          break;

        case 5:
          mPaddingBottom = (int) ta.getDimension(item, 0);
          break;

        case 6:
          mPaddingLeft = (int) ta.getDimension(item, 0);
          break;

        case 7:
          mPaddingRight = (int) ta.getDimension(item, 0);
          break;

        case 8:
          mMessageTextView.setText(ta.getString(item));
          break;

        case 9:
          id = ta.getResourceId(item, -1);
          if (id != -1) {
            mMessageTextView.setId(id);
          }
          break;

        // Explicit true shows the big text and false removes it from layout; an unset attribute
        // keeps the inflated visibility.
        case 10:
          boolean isVisible = ta.getBoolean(item, false);
          if (isVisible) {
            mBigTextTextView.setVisibility(View.VISIBLE);
          }
          else {
            mBigTextTextView.setVisibility(View.GONE);
          }
          break;

        case 11:
          mBigTextTextView.setText(ta.getString(item));
          break;

        case 12:
          id = ta.getResourceId(item, -1);
          if (id != -1) {
            mBigTextTextView.setId(id);
          }
          break;

        case 13:
          mAreButtonsVertical = ta.getBoolean(item, false/*Default*/);

          // Vertical stacks the buttons and separates them with the horizontal divider drawable;
          // horizontal uses the vertical one.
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

        case 14:
          // Only switches buttons to visible, never hides them: a value of 2 shows buttons 1 and 2
          // and leaves button 3 as inflated, and 0 or less shows none.
          mNumOfButtons = ta.getInt(item, MAX_NUMBER_OF_BUTTONS);
          if (mNumOfButtons > 0)
            mButton1.setVisibility(View.VISIBLE);
          if (mNumOfButtons >= 2)
            mButton2.setVisibility(View.VISIBLE);
          if (mNumOfButtons >= MAX_NUMBER_OF_BUTTONS)
            mButton3.setVisibility(View.VISIBLE);
          break;

        case 15:
          // Stored only; it takes effect when the button params are built after the loop.
          mButtonHeight = ta.getDimension(item, DEFAULT_BUTTON_HEIGHT);
          break;

        case 16:
          mButton1.setText(ta.getString(item));
          break;

        case 17:
          mButton2.setText(ta.getString(item));
          break;

        case 18:
          mButton3.setText(ta.getString(item));
          break;

        case 19:
          id = ta.getResourceId(item, -1);
          if (id != -1) {
            mButton1.setId(id);
          }
          break;

        case 20:
          id = ta.getResourceId(item, -1);
          if (id != -1) {
            mButton2.setId(id);
          }
          break;

        case 21:
          id = ta.getResourceId(item, -1);
          if (id != -1) {
            mButton3.setId(id);
          }
          break;
        }
    }

    // We're done with attributes; recycle it
    ta.recycle();

    // Runs even when no padding attribute was given, applying zero on every side.
    mMessageLayout.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);

    int buttonHeight = (int) mButtonHeight;
    if (mAreButtonsVertical) {
      // Vertical buttons span the full width at the fixed height, with no weight.
      mButton1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, buttonHeight));
      mButton2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, buttonHeight));
      mButton3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, buttonHeight));
    }
    else {
      // Weights share a sum of 3: 3 buttons get 1 each, 2 get 1.5 each so the pair adds up to the
      // sum, and 1 gets 3; a count of 0 gives an infinite float weight rather than an exception.
      final float piv = 3.f;
      mButtonLayout.setWeightSum(piv);
      float weight = piv / mNumOfButtons;
      // TableLayout.LayoutParams extends LinearLayout.LayoutParams, so these weighted params are
      // valid in the LinearLayout button row.
      mButton1.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, buttonHeight, weight));
      mButton2.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, buttonHeight, weight));
      mButton3.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, buttonHeight, weight));
    }
  }
}
