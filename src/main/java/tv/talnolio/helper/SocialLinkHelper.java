/*
 * Opens the web page that links a Facebook or Twitter account. It shows the page inside an already
 * open account settings screen, or else launches that screen with the URL and the source.
 */
package tv.talnolio.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import tv.talnolio.activity.SurpriseAccountSettingsActivity;
import tv.talnolio.constant.SocialNetwork;
import tv.talnolio.constant.SourceType;
import tv.talnolio.constant.WebEndpointType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.manager.WebEndpointManager;

public class SocialLinkHelper {
    private Activity activity;
    private Context context;

    private WebEndpointManager endpointManager;

    public SocialLinkHelper ( Activity activity ) {
        this.activity = activity;
        // The activity also serves as the Context for building intents.
        context = this.activity;

        endpointManager = SurpriseApplication.getEngine ().webEndpointManager;
    }


    // LINK SOCIAL NETWORK
    public final void openLinkPage ( SocialNetwork socialNetwork, SourceType source ) {

        String url = "";
        // Only FACEBOOK and TWITTER set a URL. Any other value leaves it empty, and an empty
        // endpoint URL likewise means nothing is opened.
        switch ( socialNetwork ) {
            case FACEBOOK:
                url = endpointManager.getEndpointUrl ( WebEndpointType.ENDPOINT_TYPE_LINK_FB );
                break;

            case TWITTER:
                url = endpointManager.getEndpointUrl ( WebEndpointType.ENDPOINT_TYPE_LINK_TW );
                break;
        }

        if ( !TextUtils.isEmpty ( url ) ) {
            // When the current screen is already the settings activity, the page is shown in place
            // instead of starting another instance of it.
            if ( activity instanceof SurpriseAccountSettingsActivity ) {
                SurpriseAccountSettingsActivity accountSettingsActivity = ( SurpriseAccountSettingsActivity ) activity;
                accountSettingsActivity.showWebLink ( url, source );
            } else {
                Intent intent = new Intent ( context, SurpriseAccountSettingsActivity.class );
                // These three extras carry the URL, the source and the network to the newly
                // started settings activity.
                intent.putExtra ( "url", url );
                intent.putExtra ( "source", source );
                intent.putExtra ( "launch web link for social network", socialNetwork );
                activity.startActivity ( intent );
            }
        }
    }
}
