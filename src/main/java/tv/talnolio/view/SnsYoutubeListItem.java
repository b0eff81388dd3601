/*
 * Shows one YouTube entry in a social feed list. update copies the item's thumbnail URL, title,
 * relative upload time and view count into views that SnsYoutubeListItem$$ViewInjector assigns to
 * the fields below. getLayoutId returns the layout resource for the item. The thumbnail is fetched
 * through the application engine's Volley image loader.
 */
package tv.talnolio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import tv.talnolio.R;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.model.SnsYoutubeItem;
import tv.talnolio.utility.StringUtility;

public class SnsYoutubeListItem extends AbstractSnsListItem<SnsYoutubeItem> {

    /**
     * Package-private so the ViewInjector can assign these fields; like any object field, they are
     * null until injection runs.
     */
    NetworkImageView mThumbnailImageView;
    TextView mTitleTextView;
    LinearLayout mUploadTimeLayout;
    TextView mUploadedTimeTextView;
    LinearLayout mViewsLayout;
    TextView mViewsTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.sns_youtube_list_item_layout;
    }

    /**
     * Assumes the item's snippet, thumbnail set, default thumbnail and statistics are all
     * non-null. A null anywhere in those chains throws NullPointerException before any view is
     * touched.
     */
    @Override
    public void update(SnsYoutubeItem youtubeItem) {
        // Read the item's values.
        String imageUrl = youtubeItem.getSnippet().getThumbnailSet().getDefaultThumbnail().getUrl();
        String title = youtubeItem.getSnippet().getTitle();
        String uploadedTime = youtubeItem.getTimeAgo();
        int viewCount = youtubeItem.getStatistics().getViewCount();

        //Set up the views.
        mThumbnailImageView.setImageUrl(imageUrl, SurpriseApplication
                .getEngine()
                .volleyHelper
                .imageLoader);
        mTitleTextView.setText(title);
        mUploadedTimeTextView.setText(uploadedTime);

        // A count of zero or below hides the whole views row instead of showing 0. For example,
        // 1500 is shown as the text from StringUtility.formatCount, while 0 sets the layout to
        // GONE. Both branches set visibility explicitly, so a later update with another item never
        // keeps the previous visibility.
        if (viewCount > 0) {
            mViewsLayout.setVisibility(View.VISIBLE);
            String viewCountString = StringUtility.formatCount(viewCount);
            mViewsTextView.setText(viewCountString);
        } else {
            mViewsLayout.setVisibility(View.GONE);
        }
    }

    public SnsYoutubeListItem(Context context) {
        super(context);
    }

    public SnsYoutubeListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnsYoutubeListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
