package tv.talnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

import tv.talnolio.R;
import tv.talnolio.utility.DFPUtility;
import tv.talnolio.utility.DateTimeUtility;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.view.AdListItem;

/**
 * BaseAdapter wrapper that inserts ads at a regular interval inside a content list's data set.
 */
public class AdsAdapter extends BaseAdapter {
    /**
     * Ad slots are derived from adInterval only: no ad entries are stored in the wrapped adapter's
     * data.
     */
    private static final String className = AdsAdapter.class.getSimpleName();
    private BaseAdapter wrappedAdapter;
    private Context context;
    /**
     * Holds the ad view bound most recently, and getItem returns this same object for every ad
     * position.
     */
    public AdListItem adItem;
    private int adInterval = 10; // Default ad interval is 10 items
    private int adLayoutResId;
    private int adViewResId;
    private PublisherAdRequest adRequest;
    /**
     * Set only in onAdLoaded, so it stays 0 until the first load succeeds and a reused ad row
     * reloads until then.
     */
    long lastAdLoadTime;

    /**
     * Ads Adapter is a data set that includes an ad slot at regular count intervals
     * @param baseAdapter wrapped content adapter
     */
    private AdsAdapter(final BaseAdapter baseAdapter, final Context context) {
        super();
        wrappedAdapter = baseAdapter;
        this.adLayoutResId = R.layout.map_item;
        this.adViewResId = R.id.adView;
        this.context = context;
        // Built once: the first load and every reload send this same request.
        adRequest = DFPUtility.buildAdRequest(this.context);
    }

    public AdsAdapter(final BaseAdapter baseAdapter, final Context context, final int adInterval) {
        this(baseAdapter, context);
        // An interval of 1 would make every row after the first an ad, and 0 would divide by zero
        // in getCount, so anything below 2 falls back to 10.
        if (adInterval < 2) {
            // If ad interval is less than 2, we can't display the ad
            this.adInterval = 10; // set default to 10
        } else {
            this.adInterval = adInterval;
        }
    }

    public int getCount() {
        int contentSize = wrappedAdapter.getCount();
        // Integer division already rounds down. Example: 25 content items at interval 10 add 2
        // ads, giving 27 rows.
        int adSize = (int)Math.floor(contentSize / (adInterval - 1));
        return contentSize + adSize;
    }

    public Object getItem(final int position) {
        Object item = null;
        if (isAdPosition(position)) {
            item = adItem;
        } else {
            item = wrappedAdapter.getItem(toContentPosition(position));
        }
        return item;
    }

    public long getItemId(final int position) {
        // Ids are list positions, so they shift whenever content is added or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return wrappedAdapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(final int position) {
        // Content rows keep the wrapped adapter's types and ad rows take the next free type, so a
        // recycled view only comes back to a row of the same type.
        return isAdPosition(position) ? wrappedAdapter.getViewTypeCount()
                : wrappedAdapter.getItemViewType(toContentPosition(position));
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view;
        switch (isAdPosition(position) ? 1 : 0) {
            case 1:
                // A recycled ad view reloads only if the last successful load was at least a
                // minute ago. Otherwise it keeps its current ad.
                if (convertView != null && convertView instanceof AdListItem) {
                    adItem = (AdListItem) convertView;
                    long current = DateTimeUtility.currentTimeMillis();
                    if (current - lastAdLoadTime >= (60 * 1000)) { // 1 minute
                        SurpriseLog.debug(className, "Reload ad request");
                        adItem.loadAd(adRequest);
                    }
                } else {
                    // Only ad views created here get the listener that records the load time.
                    adItem = new AdListItem(context, adLayoutResId, adViewResId);
                    adItem.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            lastAdLoadTime = DateTimeUtility.currentTimeMillis();
                        }
                    });
                    adItem.loadAd(adRequest);
                }
                view = adItem;
                break;
            default:
                view = wrappedAdapter.getView(toContentPosition(position), convertView, parent);
        }
        return view;
    }
    
    /**
     * Returns a content list position when the position on a list of ads is given
     * @param position index on the list of ads
     * @return index on a list without ads
     */
    private int toContentPosition(int position) {
        // Subtracts the ad slots before this row. Example at interval 10: row 20 follows ads at 9
        // and 19, so it maps to content item 18.
        int deductedIndex = (int)Math.floor(position / adInterval);
        return position - deductedIndex;
    }

    private boolean isAdPosition(int position) {
        // Row 0 is never an ad. At interval 10, rows 9, 19, 29 and so on are.
        return !(position == 0) && (position + 1) % adInterval == 0;
    }
}
