/*
 * A leaderboard row that inflates its own layout, binds its ranking, name, score and profile
 * picture views, and can recolor its container background and all three texts. Colors come either
 * from XML attributes read once at construction or from color resource ids passed later. The
 * picture is fetched through the application's shared Volley image loader, with a default image
 * set first. A score of zero shows a blank placeholder.
 */
package tv.talnolio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;

import tv.talnolio.R;
import tv.talnolio.controller.SurpriseApplication;

public class LeaderboardListItem extends RelativeLayout {
    /**
     * These defaults are used only as getColor fallbacks inside the attribute loop and are never
     * applied on their own.
     */
    private final int DEFAULT_BACKGROUND_COLOR = getResources().getColor(
            R.color.translucent_black);
    private final int DEFAULT_TEXT_COLOR = getResources().getColor(R.color.white);
    private final String BLANK_SCORE = getResources().getString(
            R.string.blank_score);

    private Context mContext;

    RelativeLayout mContainerLayout;

    NetworkImageView mProfilePictureImageView;

    TextView mRankingTextView;

    TextView mPlayerNameTextView;

    TextView mScoreTextView;

    public LeaderboardListItem(Context context) {
        super(context);
        initialize(context);
    }

    public LeaderboardListItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Attributes are read after initialize because they write to mContainerLayout and the text
        // views, which exist only once inflation and injection are done.
        initialize(context);
        customizeUsingAttributes(attributeSet);
    }

    public LeaderboardListItem(Context context, AttributeSet attributeSet,
            int defStyle) {
        super(context, attributeSet, defStyle);
        initialize(context);
        customizeUsingAttributes(attributeSet);
    }

    private void initialize(Context context) {
        initializeVariables(context);
        initializeViews();
    }

    private void initializeVariables(Context context) {
        mContext = context;
    }

    private void initializeViews() {
        // Injection needs the inflated children, so it must follow inflate.
        inflate(mContext, R.layout.view_leaderboard_list_item, this);
        ButterKnife.inject(this);
    }

    private void customizeUsingAttributes(AttributeSet attributeSet) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attributeSet,
                R.styleable.LeaderboardListItem);

        // Retrieve XML attributes set for this View
        int attributesCount = typedArray.getIndexCount();
        // getIndexCount and getIndex cover only attributes actually set in XML, so an unset color
        // leaves whatever the layout defines.
        for (int i = 0; i < attributesCount; i++) {
            int attributeIndex = typedArray.getIndex(i);
            switch (attributeIndex) {
            case R.styleable.LeaderboardListItem_backgroundColor:
                int backgroundColor = typedArray
                        .getColor(attributeIndex, DEFAULT_BACKGROUND_COLOR);
                mContainerLayout.setBackgroundColor(backgroundColor);
                break;
            case R.styleable.LeaderboardListItem_textColor:
                int textColor = typedArray.getColor(attributeIndex,
                        DEFAULT_TEXT_COLOR);
                setTextColor(textColor);
                break;
            }
        }

        // Recycled once the loop is done; the array must not be read afterwards.
        typedArray.recycle();
    }

    /**
     * Expects a color resource id, which getColor resolves to a color value before it is applied.
     */
    public void setBackgroundColorId(int backgroundColorId) {
        int backgroundColor = mContext.getResources().getColor(backgroundColorId);
        mContainerLayout.setBackgroundColor(backgroundColor);
    }

    public void setTextColorId(int textColorId) {
        int textColor = mContext.getResources().getColor(textColorId);
        setTextColor(textColor);
    }

    /**
     * Applies one color to the three text views; the profile picture is left unchanged.
     */
    private void setTextColor(int textColor) {
        mRankingTextView.setTextColor(textColor);
        mPlayerNameTextView.setTextColor(textColor);
        mScoreTextView.setTextColor(textColor);
    }

    public void setProfilePicture(String profilePictureUrl) {
        // The default image is set before the URL so it is already in place when the load is
        // requested.
        mProfilePictureImageView
                .setDefaultImageResId(R.drawable.img_default_profilepic);
        mProfilePictureImageView.setImageUrl(profilePictureUrl, SurpriseApplication
                .getEngine().volleyHelper.imageLoader);
    }

    public void setRanking(int ranking) {
        // No blank handling here: 0 or -3 are shown as digits.
        mRankingTextView.setText(String.valueOf(ranking));
    }

    public void setPlayerName(String playerName) {
        mPlayerNameTextView.setText(playerName);
    }

    public void setScore(int score) {
        // Only exactly zero becomes the placeholder.
        mScoreTextView.setText((score == 0) ? BLANK_SCORE : String.valueOf(score));
    }
}
