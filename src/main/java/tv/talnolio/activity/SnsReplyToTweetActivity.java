package tv.talnolio.activity;

import android.os.Bundle;

import tv.talnolio.R;
import tv.talnolio.fragment.SnsReplyToTweetFragment;

/**
 * Sub-activity for replying to one tweet. It reads the tweet id from the launch intent and hands it
 * to SnsReplyToTweetFragment.
 */
public class SnsReplyToTweetActivity extends AbstractSurpriseSubActivity {

    private String itemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            itemId = getIntent().getStringExtra("Intent Key Item Id");
        }

        setToolbarTitle(getString(R.string.reply_to_tweet_title));

        showFragment(SnsReplyToTweetFragment.newInstance(itemId));
    }

}
