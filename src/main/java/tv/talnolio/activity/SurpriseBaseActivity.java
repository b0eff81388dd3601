/*
 * Main host screen. onCreate first checks for updates; only if that check passes does it build the
 * toolbar, the navigation drawer with separate signed-out and signed-in lists, and the main page
 * fragment, then start push registration. onStart redraws the drawer header and chooses the
 * visible list from the stored login flag. onResume chooses the main page tab from an intent extra
 * or a stored flag and sets a matching toolbar title. Logging out from the drawer sends a
 * deregister request and shows a progress dialog; onSuccess or onError closes the dialog and may
 * call logout, which clears the account and image cache and redraws the drawer.
 */
package tv.talnolio.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ph.com.calmebex.updater.UpdaterActivity;
import ph.com.calmebex.updater.UpdaterService;

import tv.talnolio.R;
import tv.talnolio.adapter.NavigationDrawerAdapter;
import tv.talnolio.constant.PinoyHenyoGameMode;
import tv.talnolio.constant.SourceType;
import tv.talnolio.constant.SurpriseBasePage;
import tv.talnolio.constant.VolleyErrorCode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.fragment.MainPageFragment;
import tv.talnolio.fragment.PinoyHenyoFragment;
import tv.talnolio.fragment.SnsMainFragment;
import tv.talnolio.fragment.VideoCategoriesFragment;
import tv.talnolio.helper.GcmRegistrationHelper;
import tv.talnolio.manager.AccountManager;
import tv.talnolio.manager.SharedPreferencesManager;
import tv.talnolio.model.DisplayableProfile;
import tv.talnolio.model.SurpriseError;
import tv.talnolio.utility.AnalyticsUtility;
import tv.talnolio.utility.DialogUtility;
import tv.talnolio.utility.GcmUtility;
import tv.talnolio.utility.LoginRegisterUtility;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.utility.ToastUtility;
import tv.talnolio.view.CircularNetworkImageView;
import tv.talnolio.view.SplashDialog;
import tv.talnolio.volley.error.SurpriseVolleyError;
import tv.talnolio.volley.listener.VolleyListener;
import tv.talnolio.volley.request.RequestDeregister;
import tv.talnolio.volley.request.VcmRequestGcmRegister;

public class SurpriseBaseActivity extends AbstractAppCompatActivity implements View.OnClickListener,
        GcmRegistrationHelper.OnRegistrationListener, VolleyListener
{
    /**
     * Package-private so the generated view injector can assign these fields directly.
     */
    DrawerLayout drawerLayout;

    Toolbar toolbar;

    FrameLayout fragmentHolder;

    NavigationView drawerNavigationView;

    CircularNetworkImageView userIcon;

    TextView usernameText;

    LinearLayout signInRegisterLayout;

    Button signInButton;

    Button registerButton;

    ListView loggedOutDrawerList;

    ListView loggedInDrawerList;

    /**
     * Keeps the toolbar's drawer icon in step with the drawer's open state; onConfigurationChanged
     * and onOptionsItemSelected sync it again.
     */
    private ActionBarDrawerToggle drawerToggle;
    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    private MainPageFragment mainPageFragment;
    /**
     * Created during onCreate's setup and shared by every logout from the drawer; onSuccess or
     * onError dismisses it, and onDestroy cancels it.
     */
    ProgressDialog progressDialog;

    private GcmUtility gcmUtility;
    private AccountManager accountManager;
    private SharedPreferencesManager preferencesManager;
    /**
     * Toolbar titles indexed by main page tab position, read by setToolbarTitleById.
     */
    private String[] drawerTitles;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surprise_base);
        // Binds the view fields before the setup below and refreshUserState use them.
        ButterKnife.inject(this);


        boolean compatible =true;
        // The setup below runs only when the returned status is 0, because only that case sets the
        // flag to false. For -1 or 2 the updater screen is started first. Any status other than 0
        // then reaches the final else, which shows the update toast and finishes; for example,
        // status 1 goes straight to the toast.
        int updateStatus = UpdaterService.checkForUpdates(this);
        SurpriseLog.info("updated status is prod " + getResources().getBoolean(R.bool.is_production));
        SurpriseLog.info("updated status "+updateStatus);
        if(updateStatus == 0) {
            SurpriseLog.info("updated status up to date");
            compatible = false;
        }else if( updateStatus == -1
                || updateStatus == 2) {
          SurpriseLog.info("updated status mandatory update");
            Intent intent = new Intent(this, UpdaterActivity.class);
            startActivity(intent);
            finish();
        }

        if(!compatible){

        drawerTitles  = getResources().getStringArray(R.array.toolbar_titles_by_tab);
        gcmUtility = GcmUtility.getInstance(this);
        accountManager = SurpriseApplication.getEngine().accountManager;
        preferencesManager = SharedPreferencesManager.getInstance(this);

        // The toolbar becomes the action bar before the home arrow is turned on, so the drawer
        // toggle created below can use that arrow.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        fragmentManager = getSupportFragmentManager();
        // Kept in a field because onResume changes its tab and reads its current child fragment to
        // set the title.
        mainPageFragment = MainPageFragment.newInstance();
        currentFragment = mainPageFragment;
        if (currentFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(fragmentHolder.getId(), currentFragment);
            transaction.commit();
        }

        // Built here and reused for every logout started from the drawer.
        progressDialog = DialogUtility.createProgressDialog(this, getString(R.string.logout_progress_title),
                getString(R.string.logout_progress_message));

        // Sets up the drawer lists for signed-out and signed-in users.
        String[] loggedOutTitles = getResources().getStringArray(R.array.drawer_titles_logged_out);
        TypedArray loggedOutIcons = getResources().obtainTypedArray(R.array.drawer_icons_logged_out);
        final NavigationDrawerAdapter adapter = new NavigationDrawerAdapter(this, loggedOutTitles,
                loggedOutIcons);
        loggedOutDrawerList.setAdapter(adapter);
        // Each click toggles the drawer and stores the position on the adapter. Position 1 opens
        // AldubActivity, position 2 opens the settings screen, and any other position does nothing
        // more.
        loggedOutDrawerList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggleDrawer();

                adapter.selectedPosition = position;

                switch (position) {
                    case 1:
                    startActivity(new Intent(SurpriseBaseActivity.this, AldubActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(SurpriseBaseActivity.this, SurpriseSettingsActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });

        String[] loggedInTitles = getResources().getStringArray(R.array.drawer_titles_logged_in);
        TypedArray loggedInIcons = getResources().obtainTypedArray(R.array.drawer_icons_logged_in);
        final NavigationDrawerAdapter adapter1 = new NavigationDrawerAdapter(this, loggedInTitles,
                loggedInIcons);
        loggedInDrawerList.setAdapter(adapter1);
        // Uses the same mapping as the signed-out list and adds position 3, which starts a logout.
        loggedInDrawerList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggleDrawer();

                adapter1.selectedPosition = position;

                switch (position) {
                    case 1:
                    startActivity(new Intent(SurpriseBaseActivity.this, AldubActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(SurpriseBaseActivity.this, SurpriseSettingsActivity.class));
                        break;
                    case 3:
                        AnalyticsUtility.logEvent("Logout from drawer");
                        // When no id has been stored, the request receives the given default
                        // instead.
                        String registrationId = SharedPreferencesManager.getString(
                                "Key Gcm Registration Id", "");
                        // This activity is the request's listener. Both onSuccess and onError
                        // dismiss the progress dialog. Logout follows on success, or on an
                        // invalid-session error.
                        RequestDeregister deregister = new RequestDeregister(registrationId,
                                PinoyHenyoGameMode.PLAY_WITH_FRIEND, SurpriseBaseActivity.this);
                        SurpriseApplication.getEngine().volleyHelper.addRequest(deregister);
                        // The progress dialog stays up until onSuccess or onError dismisses
                        // it.
                        DialogUtility.showDialog(progressDialog);
                        break;
                    default:
                        break;
                }
            }
        });

        drawerToggle = new ActionBarDrawerToggle(
                this, /* Host activity */
                drawerLayout, /* DrawerLayout object */
                toolbar, /* Toolbar object */
                R.string.drawer_open,
                R.string.drawer_close
        );
        // As drawer listener, the toggle keeps its icon in step with swipes. The drawer starts
        // closed, and syncState draws the icon for that state.
        drawerLayout.setDrawerListener(drawerToggle);
        drawerLayout.closeDrawer(drawerNavigationView);
        drawerToggle.syncState();

        // onClick switches on view id and has cases only for the sign-in and register buttons, so
        // a click on the username text reaches the default case and does nothing.
        usernameText.setOnClickListener(this);
        signInButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);

        // The splash dialog is skipped while the stored 'from taskbuilder' flag is true; onResume
        // clears that flag after switching to the PINOY_HENYO tab.
        boolean checkBundleFromTaskClass = SharedPreferencesManager.getBoolean("Key from taskbuilder", false);
        if (!checkBundleFromTaskClass){
            DialogUtility.showDialog(new SplashDialog(SurpriseBaseActivity.this));
        }
        // Results come back through onRegistered, which sends a register request with the new id,
        // or onRegistrationFailed, which does nothing.
        GcmRegistrationHelper gcmRegistrationHelper = new GcmRegistrationHelper(this, this);
        gcmRegistrationHelper.register();
        }else{
            ToastUtility.showToast(this, getString(R.string.update_required_toast));
            finish();

        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so the drawer header matches a login or logout made on another
        // screen.
        refreshUserState();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Intent intent = getIntent();
        // An explicit page extra takes priority over the stored flag; a page without its own case
        // falls back to the SNS tab.
        if (intent != null && intent.hasExtra("Intent Key Surprise Base Page"))
        {
            SurpriseBasePage page = intent.getParcelableExtra("Intent Key Surprise Base Page");

            switch (page) {
                case SOCIAL:
                    mainPageFragment.setCurrentPage(MainPageFragment.TAB_INDEX_SNS);
                    break;
                case VIDEOS:
                    mainPageFragment.setCurrentPage(MainPageFragment.TAB_INDEX_VIDEO);
                    break;

                case PINOYHENYO:
                    mainPageFragment.setCurrentPage(MainPageFragment.TAB_INDEX_PINOY_HENYO);
                    break;

                default:
                    mainPageFragment.setCurrentPage(MainPageFragment.TAB_INDEX_SNS);
                    break;
            }
        }else if (SharedPreferencesManager.getBoolean("Key from taskbuilder",false)){
            mainPageFragment.setCurrentPage(MainPageFragment.TAB_INDEX_PINOY_HENYO);
            SharedPreferencesManager.putBoolean("Key from taskbuilder",false);
        }

        // Sets the toolbar title depending on current fragment.
        if (mainPageFragment.getCurrentFragment() instanceof SnsMainFragment) {
            try {
                setToolbarTitle(((SnsMainFragment) mainPageFragment.getCurrentFragment())
                        .getCurrentTabTitle());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else if (mainPageFragment.getCurrentFragment() instanceof VideoCategoriesFragment) {
            setToolbarTitleById(MainPageFragment.TAB_INDEX_VIDEO);

        } else if (mainPageFragment.getCurrentFragment() instanceof PinoyHenyoFragment) {
            setToolbarTitleById(MainPageFragment.TAB_INDEX_PINOY_HENYO);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogUtility.cancelDialog(progressDialog);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.syncState();
    }

    public final void setToolbarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * position indexes drawerTitles directly, so it must fall within the toolbar_titles_by_tab
     * array; callers here pass MainPageFragment tab index constants.
     */
    public final void setToolbarTitleById(int position) {
        if (toolbar != null) {
            toolbar.setTitle(drawerTitles[position]);
        }
    }

    /**
     * Checks if member is logged in or not.
     */
    private void refreshUserState() {
        // The error and default avatars are set first, so they are already in place when
        // setImageUrl runs below.
        userIcon.invalidate();
        userIcon.setErrorImageResId(R.drawable.drawer_default_avatar);
        userIcon.setDefaultImageResId(R.drawable.drawer_default_avatar);

        // Login state comes only from this stored flag. When it is true, the stored private
        // profile fills the header and the signed-in list is shown; otherwise the sign-in prompt
        // and the signed-out list are shown.
        if (SharedPreferencesManager.getBoolean("Key Safezone Is Logged In", false)) {
            DisplayableProfile profile = AccountManager.loadPrivateProfile();

            String profileName = profile.getDisplayableName();
            // An empty display name keeps the text the view already had, such as an earlier
            // sign-in prompt.
            if (!profileName.isEmpty()) {
                usernameText.setText(profileName);
            }

            userIcon.setImageUrl(profile.photoUrl, SurpriseApplication.getEngine()
                    .volleyHelper.imageLoader);
            userIcon.setVisibility(View.VISIBLE);
            usernameText.setVisibility(View.VISIBLE);
            signInRegisterLayout.setVisibility(View.GONE);
            loggedInDrawerList.setVisibility(View.VISIBLE);
            loggedOutDrawerList.setVisibility(View.GONE);
        } else {
            String signInText = getString(R.string.drawer_sign_in_text);
            usernameText.setText(signInText);
            userIcon.setImageResource(R.drawable.drawer_default_avatar);
            userIcon.setImageUrl("", SurpriseApplication.getEngine().volleyHelper.imageLoader);
            userIcon.setVisibility(View.INVISIBLE);
            usernameText.setVisibility(View.GONE);
            signInRegisterLayout.setVisibility(View.VISIBLE);
            loggedInDrawerList.setVisibility(View.GONE);
            loggedOutDrawerList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The icon is synced again before handling the item. The home item toggles the drawer, and
        // every item, home included, is still passed to the superclass.
        drawerToggle.syncState();

        switch (item.getItemId()) {
            case android.R.id.home:
                this.toggleDrawer();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_in_button:
                toggleDrawer();
                LoginRegisterUtility.startLoginActivity(this, SourceType.FROM_DRAWER, false);
                break;
            case R.id.register_button:
                toggleDrawer();
                LoginRegisterUtility.startRegisterActivity(this, SourceType.FROM_DRAWER);
                break;
            default:
                break;
        }
    }

    /**
     * Flips the drawer's current state instead of forcing it closed; the list clicks, the sign-in
     * and register buttons, the home item and logout all call it.
     */
    final void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(drawerNavigationView)) {
            drawerLayout.closeDrawer(drawerNavigationView);
        } else {
            drawerLayout.openDrawer(drawerNavigationView);
        }
    }

    /**
     * Logs the member out and refreshes the drawer.
     */
    private void logout() {
        // refreshUserState runs only after the account logout and cache eviction, so it redraws
        // the header from the state left after logout.
        AccountManager.logout();

        // Clears all cache when the user logs out.
        SurpriseApplication.getEngine().volleyHelper.imageCache.evictAll();

        toggleDrawer();

        refreshUserState();
        ToastUtility.showToast(this, getString(R.string.logout_success_toast));
    }

    @Override
    public final void onRegistered(String registrationId) {
        // The id from push registration is sent in a register request. This activity is its
        // listener, so the request's errors pass through onError.
        VcmRequestGcmRegister registerRequest = new VcmRequestGcmRegister(this, registrationId, this);
        SurpriseApplication.getEngine().volleyHelper.addRequest(registerRequest);
    }

    @Override
    public final void onRegistrationFailed() {
    }

    @Override
    public final void onSuccess(VolleyRequestType requestType, Object responseObject) {
        // Only the deregister result is handled: the dialog is dismissed and logout runs.
        // Successes of other request types are ignored.
        switch (requestType) {
            case PINOYHENYO_DEREGISTER:
                DialogUtility.dismissDialog(progressDialog);
                logout();
                break;
        }
    }

    @Override
    public final void onError(VolleyRequestType requestType, SurpriseError error) {
        // Every error dismisses the dialog. For a deregister SurpriseVolleyError, an
        // invalid-session code still logs out locally and other codes show a toast. A
        // SurpriseVolleyError from any other request type shows nothing. Errors of any other class
        // always show a toast.
        DialogUtility.dismissDialog(progressDialog);
        if (error.getError() instanceof SurpriseVolleyError) {
            switch (requestType) {
                case PINOYHENYO_DEREGISTER:
                    VolleyErrorCode errorCode = error.getErrorCode();
                    switch (errorCode) {
                        case CHECK_SESSION_INVALID_SESSION_ID:
                            logout();
                            break;
                        default:
                            ToastUtility.showError(this, error);
                            break;
                    }
                    break;
            }
        } else {
            ToastUtility.showError(this, error);
        }
    }
}
