/*
 * Hosts the leaderboard fragment in a plain frame layout and passes on the source page that the
 * starting intent carried.
 */
package tv.talnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import tv.talnolio.R;
import tv.talnolio.constant.PinoyHenyoLeaderboardSourcePage;
import tv.talnolio.fragment.PinoyHenyoLeaderboardFragment;

public class PinoyHenyoLeaderboardActivity extends AbstractAppCompatActivity
{
    FrameLayout fragmentHolder;

    private PinoyHenyoLeaderboardSourcePage sourcePage;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_fragment_holder );
        // Must come after setContentView, since fragmentHolder is looked up in that layout, and
        // before the transaction below reads its id.
        ButterKnife.inject( this );

        Intent intent = getIntent();

        if( intent != null )
        {
            // Stays null when the extra is absent, and that null is still handed to the fragment.
            sourcePage = intent.getParcelableExtra( "Intent Key Source Page" );
        }

        PinoyHenyoLeaderboardFragment fragment = PinoyHenyoLeaderboardFragment.newInstance( sourcePage );
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace( fragmentHolder.getId(), fragment );
        transaction.commit();
    }
}
