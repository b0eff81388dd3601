package com.selvarex.ssohelper.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.FrameLayout;

import com.selvarex.ssohelper.R;

/**
 * Base for single-fragment SSO screens: the subclass supplies the first fragment, which is placed
 * in the holder layout during onCreate.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    private FragmentManager fragmentManager;
    private FrameLayout fragmentHolderLayout;
    private Fragment currentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // removes the window title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // set the content first
        this.setContentView(R.layout.sso_fragmentactivity_web);

        // The holder must be found before the first fragment is added, since changeFragment uses
        // its ID.
        initializeView();
        initializeFragment();
    }

    /**
     * Initializes the view.
     */
    private void initializeView() {
        fragmentHolderLayout = (FrameLayout) findViewById(R.id.sso_fragmentactivity_web_layout_fragment_holder);
    }

    /**
     * Initializes the first fragment that will be used.
     */
    private void initializeFragment() {
        // prepare the fragment manager
        fragmentManager = getSupportFragmentManager();

        // start the first fragment
        Fragment startingFragment = getStartingFragment();
        changeFragment(startingFragment);
    }

    /**
     * Called during onCreate and may return null, in which case no fragment is added.
     */
    public abstract Fragment getStartingFragment();
    /**
     * Change the fragment to the <code>fragment</code>.
     * @param fragment
     */
    protected void changeFragment(Fragment fragment) {
        // A null fragment is still stored as current, but no transaction is made.
        currentFragment = fragment;

        // if the new fragment is not null, change to that fragment
        if(currentFragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(fragmentHolderLayout.getId(), currentFragment);
            fragmentTransaction.commit();
        }
    }

}
