/*
 * Stores the signed-in session, the private profile and the linked Facebook and Twitter accounts
 * as flat string and boolean entries, and rebuilds model objects from them. Nearly every method is
 * static and calls SharedPreferencesManager's static methods directly; the constructor only
 * obtains the preferences instance for a context. Each key is a string literal repeated in every
 * method that uses it, so reads, writes and logout must spell it identically. Absent keys read
 * back as empty strings or false.
 */
package tv.talnolio.manager;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import tv.talnolio.model.DisplayableProfile;
import tv.talnolio.model.FBSnAccount;
import tv.talnolio.model.PinoyHenyoPlayer;
import tv.talnolio.model.TWSnAccount;

public class AccountManager {

    private SharedPreferencesManager preferences;
    private final String accessTokenKey = "access_token";
    private final String userIdKey = "user_id";

    /**
     * The static methods below do not read this field.
     */
    public AccountManager(Context context) {
        preferences = SharedPreferencesManager.getInstance(context);
    }

    /**
     * Saves the session values into the shared preferences.
     */
    public static void saveSafezoneSession(String skey, String accessToken, String refreshToken) {
    	// The logged-in flag written here is what AccountCheckOnClickListener and logout test; the
    	// three tokens are stored next to it.
    	SharedPreferencesManager.putBoolean(
				"Key Safezone Is Logged In",
				true);
		SharedPreferencesManager.putString(
				"Key Safezone SKey", skey);
		SharedPreferencesManager.putString(
				"Key Safezone Access Token",
				accessToken);
		SharedPreferencesManager.putString(
				"Key Safezone Refresh Token",
				refreshToken);
    	
    }

    /**
     * Loads the user's private profile informations from shared preferences.
     */
    public static DisplayableProfile loadPrivateProfile() {
    	
    	// Each field defaults to an empty string when it was never saved, so a logged-out user
    	// gets a profile of empty strings.
    	String userId = SharedPreferencesManager.getString(
				"Key Safezone Private Profile User Id",
				"");
		
		String username = SharedPreferencesManager
				.getString(
						"Key Safezone Private Profile Username",
						"");
		
		String firstName = SharedPreferencesManager
				.getString(
						"Key Safezone Private Profile First Name",
						"");
		String lastName = SharedPreferencesManager
				.getString(
						"Key Safezone Private Profile Last Name",
						"");
		
		String photoUrl = SharedPreferencesManager
				.getString(
						"Key Safezone Private Profile Photo Url",
						"");

		String mobileNumber = SharedPreferencesManager
				.getString(
						"Key Safezone Private Profile Mobile Number",
						"");
    	
    	DisplayableProfile player = new DisplayableProfile();
    	player.userId = userId;
    	player.userName = username;
    	player.firstName = firstName;
    	player.lastName = lastName;
    	player.photoUrl = photoUrl;
        player.mobileNumber = mobileNumber;

    	return player;
    }

    /**
     * Stores the private profile info.
     */
    public static void savePrivateProfile(DisplayableProfile player) {

    	// The keys must match loadPrivateProfile and logout exactly; each field is handed to
    	// putString exactly as it is.
    	SharedPreferencesManager.putString(
				"Key Safezone Private Profile User Id",
				player.userId);
		SharedPreferencesManager
				.putString(
						"Key Safezone Private Profile Username",
						player.userName);
		SharedPreferencesManager
				.putString(
						"Key Safezone Private Profile First Name",
						player.firstName);
		SharedPreferencesManager
				.putString(
						"Key Safezone Private Profile Last Name",
						player.lastName);
		SharedPreferencesManager
				.putString(
						"Key Safezone Private Profile Photo Url",
						player.photoUrl);
        SharedPreferencesManager
                .putString(
                        "Key Safezone Private Profile Mobile Number",
                        player.mobileNumber);
    }

    /**
     * Instantiate a new PinoyHenyoPlayer object and fill in all the details with some saved
     * profile information and the linked social network accounts.
     */
    public static PinoyHenyoPlayer createPlayer() {
    	// Reads the profile back from preferences; only five profile fields are copied, and the
    	// linked accounts come from the two loaders below.
    	DisplayableProfile privateProfile = loadPrivateProfile();
    	PinoyHenyoPlayer user = new PinoyHenyoPlayer();
		user.setUsername(privateProfile.userName);
		user.setFirstName(privateProfile.firstName);
		user.setLastName(privateProfile.lastName);
		user.setUserId(privateProfile.userId);
		user.setPhotoUrl(privateProfile.photoUrl);

		user.setFacebookAccount(loadFacebookAccount());
		user.setTwitterAccount(loadTwitterAccount());

    	return user;
    }

    // Loads the saved facebook account from shared preferences.
    public static FBSnAccount loadFacebookAccount () {
    	// Always returns a new object, even when nothing is linked, so callers should use
    	// isFacebookLinked rather than test for null.
    	FBSnAccount fbAccount = new FBSnAccount();
		
		String fbUserId = SharedPreferencesManager.getString("Key Linked Fb Id", "");
		String fbAccessToken = SharedPreferencesManager.getString("Key Linked Fb Access Token", "");
		String fbStatus = SharedPreferencesManager.getString("Key Linked Fb Status", "");
		String fbName = SharedPreferencesManager.getString("Key Linked Fb Name", "");
		String fbProfilePictureUrl = SharedPreferencesManager.getString("Key Linked Fb Profile Picture Url", "");
		// The email sits under a key outside the "Linked Fb" group, but clearFacebookLink resets
		// it too.
		String fBAccountEmail = SharedPreferencesManager.getString("Key FB account", "");
		
		fbAccount.setUserId(fbUserId);
		fbAccount.setAccessToken(fbAccessToken);
		fbAccount.setStatus(fbStatus);
		fbAccount.setName(fbName);
		fbAccount.setProfilePictureUrl(fbProfilePictureUrl);
		fbAccount.setEmail(fBAccountEmail);
		
		return fbAccount;
    }
    
    /**
     * Sets the link flag to false and blanks every key loadFacebookAccount reads, so a later load
     * gives an account of empty strings.
     */
    public static void clearFacebookLink() {
		
		SharedPreferencesManager.putBoolean(
				"Key Fb islinked", false);
		SharedPreferencesManager.putString(
				"Key Linked Fb Id", "");
		SharedPreferencesManager.putString(
				"Key Linked Fb Access Token", "");
		SharedPreferencesManager.putString(
				"Key Linked Fb Status", "");
		SharedPreferencesManager.putString(
				"Key Linked Fb Name", "");
		SharedPreferencesManager.putString(
				"Key Linked Fb Profile Picture Url", "");
		SharedPreferencesManager.putString(
				"Key FB account", "");
		
	}

    // Loads the saved twitter account from shared preferences.
    public static TWSnAccount loadTwitterAccount() {
    	// Mirrors loadFacebookAccount, adding the access token secret and reading the username
    	// from its own key.
    	TWSnAccount twAccount = new TWSnAccount();

		String twUserId = SharedPreferencesManager.getString("Key Linked Tw Id", "");
		String twAccessToken = SharedPreferencesManager.getString("Key Linked Tw Access Token", "");
		String twAccessTokenSecret = SharedPreferencesManager.getString("Key Linked Tw Access Token Secret", "");
		String twStatus = SharedPreferencesManager.getString("Key Linked Tw Status", "");
		String twName = SharedPreferencesManager.getString("Key Linked Tw Name", "");
		String twProfilePictureUrl = SharedPreferencesManager.getString("Key Linked Tw Profile Picture Url", "");
		String twUsername = SharedPreferencesManager.getString("Key TW account", "");
		
		twAccount.setUserId(twUserId);
		twAccount.setAccessToken(twAccessToken);
		twAccount.setAccessTokenSecret(twAccessTokenSecret);
		twAccount.setStatus(twStatus);
		twAccount.setName(twName);
		twAccount.setProfilePictureUrl(twProfilePictureUrl);
		twAccount.setUsername(twUsername);
		
		return twAccount;

    }
    
    /**
     * Sets the Twitter link flag to false and blanks every key loadTwitterAccount reads.
     */
    public static void clearTwitterLink() {

    	SharedPreferencesManager.putBoolean(
    				"Key Tw islinked", false);
		SharedPreferencesManager.putString(
				"Key Linked Tw Id",
				"");
		SharedPreferencesManager.putString(
				"Key Linked Tw Access Token",
				"");
		SharedPreferencesManager.putString(
				"Key Linked Tw Status",
				"");
		SharedPreferencesManager.putString(
				"Key Linked Tw Access Token Secret",
				"");
		SharedPreferencesManager.putString(
				"Key Linked Tw Name",
				"");
		SharedPreferencesManager.putString(
				"Key Linked Tw Profile Picture Url",
				"");
		SharedPreferencesManager.putString(
				"Key TW account", "");
		
	}

    /**
     * Removes the session values saved the shared preferences.
     */
    public static void logout() {
		// Does nothing unless the logged-in flag is set, so calling it a second time changes
		// nothing.
		if (SharedPreferencesManager.getBoolean(
				"Key Safezone Is Logged In", false)) {
			// logout and remove saved safezone values in shared preferences
			SharedPreferencesManager.putBoolean(
					"Key Safezone Is Logged In", false);
			SharedPreferencesManager.putString(
					"Key Safezone SKey", "");
			SharedPreferencesManager.putString(
					"Key Safezone Access Token", "");
			SharedPreferencesManager.putString(
					"Key Safezone Refresh Token", "");
			SharedPreferencesManager
					.putString(
							"Key Safezone Private Profile User Id",
							"");
			SharedPreferencesManager
					.putString(
							"Key Safezone Private Profile Username",
							"");
			SharedPreferencesManager
					.putString(
							"Key Safezone Private Profile First Name",
							"");
			SharedPreferencesManager
					.putString(
							"Key Safezone Private Profile Last Name",
							"");
			SharedPreferencesManager
					.putString(
							"Key Safezone Private Profile Photo Url",
							"");
			SharedPreferencesManager
					.putString(
							"Key Safezone Private Profile Mobile Number",
							"");

			// remove linked accounts from shared preferences
			clearFacebookLink();
			clearTwitterLink();

			SharedPreferencesManager.putBoolean("Key Fb islinked", false);
			SharedPreferencesManager.putBoolean("Key Tw islinked", false);
		}
    }

    /**
     * @return True if user has linked the facebook account
     */
    public static Boolean isFacebookLinked() {
		// Reads only the boolean flag, not the stored account fields.
		return SharedPreferencesManager.getBoolean("Key Fb islinked",false);
    }
    
    /**
     * @return True if user has linked the twitter account
     */
    public static Boolean isTwitterLinked() {
		return SharedPreferencesManager.getBoolean("Key Tw islinked",false);
	}

    /**
     * The key comes from the caller, so this can set any boolean entry to true, not just the
     * logged-in flag.
     */
    public static void setLoggedInFlag(String key) {
        SharedPreferencesManager.putBoolean(key, true);
    }

    /**
     * Returns a map of params that can be used for authentication of api requests
     */
    public static HashMap<String, String> getAuthParams() {
    	// A new map is built on each call, so callers can add their own parameters to it.
    	HashMap<String, String> params = new HashMap<String, String>();
    	
    	// @access-token & @user-id are the authentication parameters that is in context in the app domain
    	String accessToken = SharedPreferencesManager.getString(
    			"Key Safezone Access Token", "");
		// Each entry is added only when it is non-empty, so with no session the map is empty; a
		// stored token "abc" and id "42" give {access_token=abc, user_id=42}.
		if (!TextUtils.isEmpty(accessToken)) {
			params.put("access_token", accessToken);
		}
    	
		// The user id comes from the private-profile key, so it exists only after
		// savePrivateProfile has stored it.
		String userId = SharedPreferencesManager.getString(
				"Key Safezone Private Profile User Id",
				"");
		if (!TextUtils.isEmpty(userId)) {
			params.put("user_id", userId);
		}
		
		return params;
    }
}
