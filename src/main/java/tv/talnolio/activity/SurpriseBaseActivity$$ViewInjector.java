/*
 * Binds SurpriseBaseActivity's drawer, toolbar, fragment holder, navigation view, user header
 * views, sign-in and register buttons and both drawer lists. Each view is looked up by id through
 * the ButterKnife finder and cast to the field's declared type. inject must run after the
 * activity's layout is set so the views exist. reset sets the same fields to null so the activity
 * no longer holds its views. The quoted strings only label each lookup in the finder's error
 * report.
 */
package tv.talnolio.activity;

import butterknife.ButterKnife.Finder;

import tv.talnolio.R;

public class SurpriseBaseActivity$$ViewInjector
{
	/**
	 * Every lookup is required, so a missing id makes the finder throw instead of leaving a field
	 * null; SurpriseBaseActivity's onCreate relies on this because it uses these fields without
	 * null checks.
	 */
	public static void inject(Finder finder, final tv.talnolio.activity.SurpriseBaseActivity target, Object source)
	{
		target.drawerLayout = (android.support.v4.widget.DrawerLayout) finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
		target.toolbar = (android.support.v7.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
		target.fragmentHolder = (android.widget.FrameLayout) finder.findRequiredView(source, R.id.holder_fragment, "field 'mFragmentHolderLayout'");
		target.drawerNavigationView = (android.support.design.widget.NavigationView) finder.findRequiredView(source, R.id.navigation_drawer, "field 'mDrawerNavigationView'");
		target.userIcon = (tv.talnolio.view.CircularNetworkImageView) finder.findRequiredView(source, R.id.user_icon_image_view, "field 'mUserIconImageView'");
		target.usernameText = (android.widget.TextView) finder.findRequiredView(source, R.id.username_text_view, "field 'mUsernameTextView'");
		target.signInRegisterLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.sign_in_register_layout, "field 'mSignInRegisterLayout'");
		target.signInButton = (android.widget.Button) finder.findRequiredView(source, R.id.sign_in_button, "field 'mSignInButton'");
		target.registerButton = (android.widget.Button) finder.findRequiredView(source, R.id.register_button, "field 'mRegisterButton'");
		target.loggedOutDrawerList = (android.widget.ListView) finder.findRequiredView(source, R.id.list_view_drawer_logged_out, "field 'mLoggedOutDrawerListView'");
		target.loggedInDrawerList = (android.widget.ListView) finder.findRequiredView(source, R.id.list_view_drawer_logged_in, "field 'mLoggedInDrawerListView'");
	}

	/**
	 * Clears every field that inject assigns, and they stay null until inject runs again.
	 */
	public static void reset(tv.talnolio.activity.SurpriseBaseActivity target)
	{
		target.drawerLayout = null;
		target.toolbar = null;
		target.fragmentHolder = null;
		target.drawerNavigationView = null;
		target.userIcon = null;
		target.usernameText = null;
		target.signInRegisterLayout = null;
		target.signInButton = null;
		target.registerButton = null;
		target.loggedOutDrawerList = null;
		target.loggedInDrawerList = null;
	}
}
