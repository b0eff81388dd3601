package tv.talnolio.testing;

import android.provider.Settings;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import ph.com.calmebex.updater.UpdaterTestSupport;

import java.lang.reflect.Field;
import java.util.ArrayList;

import standin.AccountBackend;
import standin.StandInServer;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.helper.SnAccountHelper;
import tv.talnolio.manager.AccountManager;
import tv.talnolio.model.DisplayableProfile;
import tv.talnolio.model.FBSnAccount;
import tv.talnolio.model.SnAccount;
import tv.talnolio.model.TWSnAccount;
import tv.talnolio.volley.VolleyHelper;

/**
 * A fresh stand-in server and a signed-out app (its preferences and image loader are static
 * singletons that outlive each test's application), and a user signed in as the app stores a sign-in: session,
 * private profile and linked accounts.
 */
public final class Session {
    private Session() {
    }

    public static void startServer() throws Exception {
        // a fresh device: no update answer stored by an earlier test's start
        UpdaterTestSupport.clearSingletons();
        StandInServer.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-1");
        AccountManager.saveSafezoneSession("", "", "");
        AccountManager.logout();
        freshImageLoader();
    }

    /**
     * The image loader is a singleton's too: a fresh device has no image cached, and no request
     * still in flight from an earlier test (whose answer went to that test's looper) for later
     * loads of the same image to wait on.
     */
    private static void freshImageLoader() throws ReflectiveOperationException {
        VolleyHelper volley = SurpriseApplication.getEngine().volleyHelper;
        Field queue = VolleyHelper.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        volley.imageCache.evictAll();
        volley.imageLoader = new ImageLoader((RequestQueue) queue.get(volley), volley.imageCache);
    }

    public static void signIn(String username) {
        JsonObject session = AccountBackend.issueSession(username);
        AccountManager.saveSafezoneSession(session.get("sKey").getAsString(),
                session.get("accessToken").getAsString(), session.get("refreshToken").getAsString());
        JsonObject user = AccountBackend.USERS.get(username);
        AccountManager.savePrivateProfile(new Gson().fromJson(user, DisplayableProfile.class));
        ArrayList<SnAccount> accounts = new ArrayList<>();
        if (user.has("facebook")) {
            accounts.add(new Gson().fromJson(user.get("facebook"), FBSnAccount.class));
        }
        if (user.has("twitter")) {
            accounts.add(new Gson().fromJson(user.get("twitter"), TWSnAccount.class));
        }
        SnAccountHelper.storeLinkedAccounts(accounts);
    }
}
