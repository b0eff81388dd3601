/*
 * Shows a list of Brightcove videos in which the row at position 0 uses the big layout and every
 * other row the small one, each with its own view holder. A recycled row is kept only when its
 * holder type matches its position. Each bind sets a row click that reports the position to the
 * VideoClickListener. It also sets a menu button that, after a logged-in account check, hands the
 * video to the ShareClickListener. Title, publish date, duration and thumbnail come from the
 * video's properties.
 */
package tv.talnolio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.brightcove.player.model.Video;

import java.util.ArrayList;

import tv.talnolio.R;
import tv.talnolio.constant.AccountCheckType;
import tv.talnolio.constant.SourceType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.fragment.AldubPlaylistFragment;
import tv.talnolio.listener.AccountCheckOnClickListener;
import tv.talnolio.listener.ShareClickListener;
import tv.talnolio.listener.VideoClickListener;
import tv.talnolio.utility.DateTimeUtility;
import tv.talnolio.viewholder.AbstractVideoListItemViewHolder;
import tv.talnolio.viewholder.BigVideoListItemViewHolder;
import tv.talnolio.viewholder.SmallVideoListItemViewHolder;

public class VideoListAdapter extends ArrayAdapter<Video> {
    private Activity activity;
    VideoClickListener videoClickListener;
    ShareClickListener shareClickListener;
    private ArrayList<Video> videos;
    /**
     * Compared with the simple class name of AldubPlaylistFragment to turn on themed styling; null
     * or any other name keeps the default look.
     */
    private String fragmentName;

    public VideoListAdapter(Activity activityParam, String fragmentName, ArrayList<Video> videosParams,
                            VideoClickListener videoClickListener, ShareClickListener shareClickListener) {
        super(activityParam, R.layout.item_video_list, videosParams);
        this.activity = activityParam;
        this.videoClickListener = videoClickListener;
        this.shareClickListener = shareClickListener;
        this.videos = videosParams;

        this.fragmentName = fragmentName;
    }

    @Override
    public View getView(final int position, View convertViewParam, ViewGroup parent) {
        final Video video = videos.get(position);

        View view = convertViewParam;
        AbstractVideoListItemViewHolder itemViewHolder;
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            // Position alone picks the layout. Position 0 gets the big layout and holder;
            // positions 1 and up get the small ones.
            if (position == 0) {
                view = layoutInflater.inflate(R.layout.item_video_list_big, parent, false);
                itemViewHolder = new BigVideoListItemViewHolder();
            } else {
                view = layoutInflater.inflate(R.layout.item_video_list, parent, false);
                itemViewHolder = new SmallVideoListItemViewHolder();
            }

            itemViewHolder.initViews(view);
            view.setTag(itemViewHolder);
        } else {
            // The adapter does not declare separate view types, so a recycled row may carry either
            // layout. For example, a big row scrolled away and offered for position 5 is dropped,
            // and a small row is inflated in its place; the reverse happens at position 0.
            itemViewHolder = (AbstractVideoListItemViewHolder)view.getTag();

            // The first row uses the big layout, all others the small one
            if (position != 0 && itemViewHolder instanceof BigVideoListItemViewHolder) {
                LayoutInflater layoutInflater = (LayoutInflater)activity.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);

                view = layoutInflater.inflate(R.layout.item_video_list, parent, false);
                itemViewHolder = new SmallVideoListItemViewHolder();
                itemViewHolder.initViews(view);
                view.setTag(itemViewHolder);
            } else if (position == 0 && itemViewHolder instanceof SmallVideoListItemViewHolder) {
                LayoutInflater layoutInflater = (LayoutInflater)activity.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);

                view = layoutInflater.inflate(R.layout.item_video_list_big, parent, false);
                itemViewHolder = new BigVideoListItemViewHolder();
                itemViewHolder.initViews(view);
                view.setTag(itemViewHolder);
            }
        }

        // The click reports the position rather than the video, so the listener must look it up in
        // the same list this adapter shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoClickListener.onVideoClicked(position);
            }
        });

        // Sharing needs a logged-in account; the video captured for this row is passed on only
        // after that check succeeds.
        itemViewHolder.getMenuButton().setOnClickListener(new AccountCheckOnClickListener(activity, AccountCheckType.ACCOUNT_CHECK_LOGGED_IN, SourceType.FROM_VIDEO_LIST_SHARE, new AccountCheckOnClickListener.OnAccountCheckListener() {

            @Override
            public void onAccountCheckSuccessful(View view, AccountCheckType accountCheckType) {
                shareClickListener.shareVideo(video);
            }
        }));

        // Each label stays empty if its own parsing fails. A missing "duration" becomes the string
        // "null", and parseLong throws, so that row shows only its label prefix.
        String duration = "";
        String publishDate = "";
        try {
            duration = DateTimeUtility.formatDuration(Long.parseLong(String.valueOf(video.getProperties().get("duration"))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The publish date follows the same rule and is formatted with LONG_DATE_FORMATTER; a
        // failure leaves it as an empty string.
        try {
            publishDate = DateTimeUtility.format(Long.parseLong(String.valueOf(video.getProperties().get("publishedDate"))), DateTimeUtility.LONG_DATE_FORMATTER);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String labelTime = activity.getString(R.string.label_time);
        String labelDuration = activity.getString(R.string.video_duration_string);

        itemViewHolder.getTitleTextView().setText(video.getStringProperty("name"));
        // Each label is a resource prefix joined to the formatted value. The views text view
        // receives the duration, not a view count.
        itemViewHolder.getUploadTimeTextView().setText(labelTime + publishDate);
        itemViewHolder.getViewsTextView().setText(labelDuration + duration);

        // A missing stillImageUri property becomes the text "null", which is then used as the
        // image URL.
        itemViewHolder.getThumbnailImageView().setImageUrl(String.valueOf(video.getProperties().get("stillImageUri")), SurpriseApplication.getEngine().volleyHelper.imageLoader);

        // fragmentName is fixed for the adapter's lifetime, so either every row gets the themed
        // title colour and share icon or none does.
        if (this.fragmentName != null && this.fragmentName.equals(AldubPlaylistFragment.class.getSimpleName())) {
            itemViewHolder.getTitleTextView().setTextColor(activity.getResources().getColor(R.color.aldub));
            itemViewHolder.getMenuButton().setImageResource(R.drawable.ic_share_aldub);
        }

        return view;
    }

}
