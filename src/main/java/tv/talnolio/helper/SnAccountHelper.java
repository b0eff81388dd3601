/*
 * Copies linked social-network account details into shared preferences and marks each linked
 * network through AccountManager. storeLinkedAccounts walks the list once. Facebook and Twitter
 * accounts each write their own set of keys, and any other SnAccount subtype is skipped.
 */
package tv.talnolio.helper;

import java.util.ArrayList;

import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.manager.AccountManager;
import tv.talnolio.manager.SharedPreferencesManager;
import tv.talnolio.model.FBSnAccount;
import tv.talnolio.model.SnAccount;
import tv.talnolio.model.TWSnAccount;

public class SnAccountHelper {
    public AccountManager       accountManager = SurpriseApplication.getEngine ().accountManager;

    public static void storeLinkedAccounts ( ArrayList<SnAccount> accounts ) {
        // A null list throws on iteration, and an empty list writes nothing. If several accounts
        // of the same type appear, the last one's values overwrite the earlier ones.
        for ( SnAccount account : accounts ) {
            if ( account instanceof FBSnAccount ) {
                FBSnAccount fbSnAccount = ( FBSnAccount ) account;
                if ( fbSnAccount != null ) {
                    SharedPreferencesManager.putBoolean ( "Key Fb islinked", Boolean.valueOf ( true ) );
                    SharedPreferencesManager.putString ( "Key Linked Fb Id", fbSnAccount.getUserId () );
                    SharedPreferencesManager.putString ( "Key Linked Fb Access Token", fbSnAccount.getAccessToken () );
                    SharedPreferencesManager.putString ( "Key Linked Fb Status", fbSnAccount.getStatus () );
                    SharedPreferencesManager.putString ( "Key Linked Fb Name", fbSnAccount.getName () );
                    SharedPreferencesManager.putString ( "Key Linked Fb Profile Picture Url", fbSnAccount.getProfilePictureUrl () );

                    // The email, not the user id, is what is stored under the plain "Key FB
                    // account" key.
                    SharedPreferencesManager.putString ( "Key FB account", fbSnAccount.getEmail () );
                }

                // setLoggedInFlag receives the same key that was just stored as true.
                AccountManager.setLoggedInFlag ( "Key Fb islinked" );
            } else if ( account instanceof TWSnAccount ) {
                TWSnAccount twSnAccount = ( TWSnAccount ) account;
                if ( twSnAccount != null ) {
                    SharedPreferencesManager.putBoolean ( "Key Tw islinked", Boolean.valueOf ( true ) );
                    SharedPreferencesManager.putString ( "Key Linked Tw Id", twSnAccount.getUserId () );
                    SharedPreferencesManager.putString ( "Key Linked Tw Access Token", twSnAccount.getAccessToken () );
                    SharedPreferencesManager.putString ( "Key Linked Tw Status", twSnAccount.getStatus () );
                    // Only the Twitter branch stores an access token secret; the Facebook branch
                    // has no such key.
                    SharedPreferencesManager.putString ( "Key Linked Tw Access Token Secret", twSnAccount.getAccessTokenSecret () );
                    SharedPreferencesManager.putString ( "Key Linked Tw Name", twSnAccount.getName () );
                    SharedPreferencesManager.putString ( "Key Linked Tw Profile Picture Url", twSnAccount.getProfilePictureUrl () );

                    // For Twitter the username, rather than an email, is stored as the plain
                    // account value.
                    SharedPreferencesManager.putString ( "Key TW account", twSnAccount.getUsername () );
                }

                // Like the Facebook branch, this passes the key that was just set to true.
                AccountManager.setLoggedInFlag ( "Key Tw islinked" );
            }
        }
    }
}
