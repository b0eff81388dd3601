/*
 * Plays a video full screen. onCreate keeps the screen on and reads the video id, player object
 * and ad-played flag from the intent. It logs an analytics event when an id is present, then
 * places a FullscreenVideoFragment built from those values in the holder. Back presses go to the
 * fragment's returnResult instead of the default handling, and the fragment gets the first chance
 * to handle each key press.
 */
package tv.talnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import java.util.HashMap;

import tv.talnolio.R;
import tv.talnolio.fragment.FullscreenVideoFragment;
import tv.talnolio.model.VideoPlayerObject;
import tv.talnolio.utility.AnalyticsUtility;

public class SurpriseFullscreenVideoActivity extends AbstractAppCompatActivity {

    public static final String tag = SurpriseFullscreenVideoActivity.class.getSimpleName();
    private VideoPlayerObject videoPlayerObject;
    private FullscreenVideoFragment fullscreenFragment;
    FrameLayout fragmentHolder;
    private boolean hasPlayedAd;

    private String videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_video);

        ButterKnife.inject(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // This default is overwritten whenever an intent exists, even with null when the extra is
        // absent.
        videoPlayerObject = new VideoPlayerObject();

        Intent intent = getIntent();
        if (intent != null) {
            videoId = intent.getStringExtra("Intent Key Video Id");
            videoPlayerObject = intent.getParcelableExtra("Intent Key Video Player Object");
            hasPlayedAd = intent.getBooleanExtra("Intent Key Has Played Ad", false);
        }

        // TextUtils.isEmpty treats both a null and an empty id as empty, so the event is logged
        // only for a non-empty id.
        if (!TextUtils.isEmpty(videoId)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("Video id", videoId);
            AnalyticsUtility.logEvent("Open video player", map);
        }

        fullscreenFragment = FullscreenVideoFragment.newInstance(videoId, videoPlayerObject,
                hasPlayedAd);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(fragmentHolder.getId(), fullscreenFragment);
        transaction.commit();


    }

    @Override
    public void onBackPressed() {
        fullscreenFragment.returnResult();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key counts as consumed only when the fragment exists and handleKeyDown returns true;
        // otherwise the default key handling runs.
        boolean consumed = fullscreenFragment != null && fullscreenFragment.handleKeyDown(keyCode);

        return consumed ? true : super.onKeyDown(keyCode, event);
    }

}
