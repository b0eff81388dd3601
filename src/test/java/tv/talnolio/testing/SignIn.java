package tv.talnolio.testing;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import standin.AccountBackend;
import tv.talnolio.constant.PinoyHenyoGameMode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.helper.SnAccountHelper;
import tv.talnolio.manager.AccountManager;
import tv.talnolio.model.SnAccount;
import tv.talnolio.model.SurpriseError;
import tv.talnolio.model.SurpriseLoginResponse;
import tv.talnolio.volley.listener.VolleyListener;
import tv.talnolio.volley.request.RequestSurpriseLogin;

/** Signs a user in as the app's login screen does after the SSO page: session, then /surprise/login. */
public final class SignIn {
    private SignIn() {
    }

    public static void as(String username) {
        JsonObject session = AccountBackend.issueSession(username);
        AccountManager.saveSafezoneSession(session.get("sKey").getAsString(),
                session.get("accessToken").getAsString(), session.get("refreshToken").getAsString());
        final boolean[] done = new boolean[1];
        SurpriseApplication.getEngine().volleyHelper.addRequest(new RequestSurpriseLogin("", PinoyHenyoGameMode.QUICK_PLAY,
                new VolleyListener<SurpriseLoginResponse>() {
                    @Override
                    public void onSuccess2(VolleyRequestType requestType, SurpriseLoginResponse response) {
                        ArrayList<SnAccount> snAccounts = new ArrayList<SnAccount>();
                        snAccounts.add(response.getFacebookAccount());
                        snAccounts.add(response.getTwitterAccount());
                        AccountManager.savePrivateProfile(response.getDisplayablePrivateProfile());
                        SnAccountHelper.storeLinkedAccounts(snAccounts);
                        done[0] = true;
                    }

                    @Override
                    public void onError(VolleyRequestType requestType, SurpriseError err) {
                        throw new AssertionError("login failed: " + err.getMessage());
                    }
                }));
        Await.until("the login answer", () -> done[0]);
    }
}
