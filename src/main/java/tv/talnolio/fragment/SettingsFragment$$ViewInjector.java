/*
 * Binds the settings screen's three text rows to a SettingsFragment and gives each its click
 * behavior: one opens the about screen, one composes a feedback email or shows a toast when no
 * email app is installed, and one opens account settings with a source extra. inject must run on a
 * view tree that already contains the three ids. reset nulls the fields so the fragment stops
 * holding the views.
 */
package tv.talnolio.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.apache.http.message.BasicNameValuePair;

import tv.talnolio.R;
import tv.talnolio.activity.SurpriseAboutActivity;
import tv.talnolio.activity.SurpriseAccountSettingsActivity;
import tv.talnolio.constant.SourceType;
import tv.talnolio.utility.AnalyticsUtility;
import tv.talnolio.utility.EmailUtility;
import tv.talnolio.utility.StringUtility;
import tv.talnolio.utility.ToastUtility;
import tv.talnolio.view.RobotoTextView;

public class SettingsFragment$$ViewInjector
{
	public static void inject(final butterknife.ButterKnife.Finder finder, final SettingsFragment target, Object source)
	{
		android.view.View mAboutTextView;
		// ButterKnife's findRequiredView fails with this description when the id is absent from
		// the inflated layout.
		mAboutTextView = finder.findRequiredView(source, R.id.surprise_settings_fragment_textview_about, "field 'mAboutTextView' and method 'onAboutClicked'");
		// The cast requires the layout to declare this id as a RobotoTextView.
		target.aboutTextView = (RobotoTextView) mAboutTextView;
		mAboutTextView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public final void onClick(android.view.View view)
			{
				target.startActivity(new Intent(target.getActivity(), SurpriseAboutActivity.class));
			}
		});

		android.view.View mContactUsTextView;
		mContactUsTextView = finder.findRequiredView(source, R.id.surprise_settings_fragment_textview_contact_us, "field 'mContactUsTextView' and method 'onContactUsClicked'");
		target.contactUsTextView = (RobotoTextView) mContactUsTextView;
		mContactUsTextView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public final void onClick(android.view.View view)
			{
				// Checking first means the mail intent is never sent without an app to handle it,
				// and the user gets a toast instead.
				if (EmailUtility.isEmailAppAvailable(target.getActivity()))
				{
					AnalyticsUtility.logEvent("Send feedback");

					String address = "support@app.example";
					String subject = "Sample App";

					final String name = "subject";
					// The subject is percent-encoded before pairing, so "Sample App" becomes
					// "Sample%20App" in the query.
					String value = Uri.encode(subject);
					BasicNameValuePair nameValuePair = new BasicNameValuePair(name, value);

					// The result is a mailto URI with the encoded address as its target and the
					// subject pair as its query.
					Uri data = Uri.parse("mailto:" + Uri.encode(address) + "?" + StringUtility.toPairString(nameValuePair));
					EmailUtility.sendEmail(target.getActivity(), data);
				}
				else
				{
					String text = target.getString(R.string.surprise_error_no_email_app);
					ToastUtility.showToast(target.getActivity(), text);
				}
			}
		});

		android.view.View mSettingsTextView;
		mSettingsTextView = finder.findRequiredView(source, R.id.surprise_settings_fragment_textview_settings, "field 'mSettingsTextView' and method 'onAccountSettingClicked'");
		target.settingsTextView = (RobotoTextView) mSettingsTextView;
		mSettingsTextView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public final void onClick(android.view.View view)
			{
				Intent intent = new Intent(target.getActivity(), SurpriseAccountSettingsActivity.class);
				// The source extra tells the settings activity which entry point opened it.
				intent.putExtra("source", SourceType.FROM_DRAWER);
				target.startActivity(intent);
			}
		});
	}

	/**
	 * Called when the fragment's views go away, so the fragment no longer holds references to
	 * them.
	 */
	public static void reset(SettingsFragment target)
	{
		target.aboutTextView = null;
		target.contactUsTextView = null;
		target.settingsTextView = null;
	}
}
