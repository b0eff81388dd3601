/*
 * Shows a friends list for a play-with-friend game and sends an invite to the friend the user
 * picks. onCreate shows a loading dialog and starts push registration. The friends request is sent
 * only after onRegistered stores the registration id, and a failed registration closes the screen.
 * Both network requests report back through onSuccess and onError, which fill or empty the shared
 * player list or open the invite-wait screen under request code 1. A waiting-room loop plays
 * between onStart and onStop.
 */
package tv.talnolio.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import java.util.ArrayList;

import tv.talnolio.R;
import tv.talnolio.adapter.PlayWithFriendsListAdapter;
import tv.talnolio.adapter.PlayWithFriendsListAdapter.PlayWithFriendsListListener;
import tv.talnolio.constant.GcmMessageType;
import tv.talnolio.constant.PinoyHenyoGameMode;
import tv.talnolio.constant.SocialNetwork;
import tv.talnolio.constant.SourceType;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.helper.GcmRegistrationHelper;
import tv.talnolio.helper.GcmRegistrationHelper.OnRegistrationListener;
import tv.talnolio.manager.AccountManager;
import tv.talnolio.model.GetFriendsResponse;
import tv.talnolio.model.PinoyHenyoPlayer;
import tv.talnolio.model.SurpriseError;
import tv.talnolio.utility.AnalyticsPayloadUtility;
import tv.talnolio.utility.AnalyticsUtility;
import tv.talnolio.utility.DialogUtility;
import tv.talnolio.utility.LoginRegisterUtility;
import tv.talnolio.utility.MediaPlayerUtility;
import tv.talnolio.utility.SocialLinkUtility;
import tv.talnolio.utility.ToastUtility;
import tv.talnolio.view.FrameAnimationLoadingView;
import tv.talnolio.volley.error.SurpriseVolleyError;
import tv.talnolio.volley.listener.VolleyListener;
import tv.talnolio.volley.request.RequestGetFriends;
import tv.talnolio.volley.request.RequestInvitePlayer;

public class PinoyHenyoPlayWithFriendsActivity extends AbstractPinoyHenyoActionBarActivity implements OnRegistrationListener, VolleyListener
{
    private Context context;

    FrameAnimationLoadingView loadingView;
    LinearLayout noFriendsLayout;
    ListView friendsListView;

    ProgressDialog inviteDialog;
    private ProgressDialog loadingDialog;
    private AlertDialog alertDialog;

    private PlayWithFriendsListAdapter adapter;
    private PlayWithFriendsListListener adapterListener;
    /**
     * Handed to the adapter at creation; it is cleared and refilled in place and then
     * notifyDataSetChanged is called, rather than being replaced by a new list.
     */
    private ArrayList<PinoyHenyoPlayer> players;

    AccountManager accountManager;

    private GcmRegistrationHelper gcmHelper;
    /**
     * Set once in onCreate to PLAY_WITH_FRIEND and sent with every friends request.
     */
    private PinoyHenyoGameMode gameMode;
    private MediaPlayer mediaPlayer;
    /**
     * Null until onRegistered stores it; loadFriends passes it into each friends request.
     */
    private String gcmRegistrationId;

    @Override
    protected void onCreate( Bundle bundle )
    {
        super.onCreate( bundle );
        setContentView( R.layout.activity_pinoyhenyo_play_with_friends );
        ButterKnife.inject( this );

        context = this;
        accountManager = SurpriseApplication.getEngine().accountManager;
        gcmHelper = new GcmRegistrationHelper( this, this );

        gameMode = PinoyHenyoGameMode.PLAY_WITH_FRIEND;

        players = new ArrayList<>();

        // The inherited action-bar side views are not used on this screen; only the back and
        // refresh buttons get listeners.
        leftExtraView.setVisibility( View.GONE );
        rightExtraView.setVisibility( View.GONE );

        // Both dialogs are built once here and then shown and dismissed repeatedly; onDestroy
        // cancels them.
        loadingDialog = DialogUtility.createProgressDialog( this, getString( R.string.title_loading_players_invite ), getString( R.string.message_loading_players_invite ) );
        inviteDialog = DialogUtility.createProgressDialog( this, getString( R.string.title_inviting_players ), getString( R.string.message_inviting_players ) );

        adapterListener = new PlayWithFriendsListAdapter.PlayWithFriendsListListener()
        {
            @Override
            public final void onPlayerSelected( PinoyHenyoPlayer invitedPlayer )
            {
                // The invite result comes back through onSuccess or onError, and both of
                // them dismiss inviteDialog.
                PinoyHenyoPlayer currentPlayer = accountManager.createPlayer();

                // The inviter is built from the account manager's current user, and this activity
                // is the listener that receives the reply.
                RequestInvitePlayer requestInvite = new RequestInvitePlayer( currentPlayer, invitedPlayer, PinoyHenyoPlayWithFriendsActivity.this );
                SurpriseApplication.getEngine().volleyHelper.addRequest( requestInvite );

                // Shown after the request is queued and left up until a reply arrives.
                DialogUtility.showDialog( inviteDialog );
            }
        };

        adapter = new PlayWithFriendsListAdapter( this, players, adapterListener );

        friendsListView.setAdapter( adapter );

        backButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                onBackPressed();
            }
        } );

        refreshButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // Reloads with the registration id stored so far and the same game mode.
                loadFriends();
            }
        } );

        // The friends request needs the push registration id, so the list is loaded only from
        // onRegistered; until then the loading dialog stays up.
        DialogUtility.showDialog( loadingDialog );
        gcmHelper.register();

        AnalyticsUtility.logEvent( "Play Pinoy Henyo [Play with friend] - enter friends list page" );
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // A new looping waiting-room player is made on each start and released in onStop, so the
        // sound plays only while the screen is visible.
        mediaPlayer = MediaPlayerUtility.createLoopingPlayer( this, R.raw.sfx_waitingroom );
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        MediaPlayerUtility.releasePlayer( mediaPlayer );
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Cancels the two progress dialogs so neither outlives the activity.
        DialogUtility.cancelDialog( loadingDialog );
        DialogUtility.cancelDialog( inviteDialog );
    }

    final void loadFriends()
    {
        // Hides the empty message and shows the loading view, then empties the list so old rows
        // vanish while the request runs.
        noFriendsLayout.setVisibility( View.GONE );
        loadingView.setVisibility( View.VISIBLE );

        players.clear();
        adapter.notifyDataSetChanged();

        RequestGetFriends requestGetFriends = new RequestGetFriends( gcmRegistrationId, gameMode, this );

        SurpriseApplication.getEngine().volleyHelper.addRequest( requestGetFriends );
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // Request code 1 is the invite-wait screen
        if( requestCode == 1 && resultCode == RESULT_OK )
        {
            // A successful invite wait also closes this list; any other result keeps it open for
            // another pick.
            finish();
        }
    }

    public final void onRegistrationStarted() { }

    @Override
    public final void onRegistered( String registrationId )
    {
        // Stores the id for this load and for later refresh requests before the first load runs.
        gcmRegistrationId = registrationId;

        DialogUtility.dismissDialog( loadingDialog );
        loadFriends();
    }

    @Override
    public final void onRegistrationFailed()
    {
        DialogUtility.dismissDialog( loadingDialog );
        // Without a registration id no friends can be requested, so the screen closes.
        finish();
    }

    /**
     * Push messages are ignored on this screen.
     */
    @Override
    public final void onGcmMessage( GcmMessageType gcmMessageType, Object gcmMessage, String gcmMessageString ) { }


    @Override
    public final void onSuccess( VolleyRequestType requestType, Object responseData )
    {
        switch( requestType )
        {
            case PINOYHENYO_GET_FRIENDS:
                // Any other response type is ignored and leaves the loading view showing.
                if( responseData instanceof GetFriendsResponse )
                {
                    loadingView.setVisibility( View.GONE );

                    GetFriendsResponse response = ( GetFriendsResponse )responseData; 
                    
                    ArrayList<PinoyHenyoPlayer> friends = response.getFriends();
                    
                    players.clear();

                    // An empty result shows the no-friends message and leaves the list empty;
                    // otherwise the friends are copied into players.
                    if( friends.size() == 0 )
                    {
                        noFriendsLayout.setVisibility( View.VISIBLE );
                    }
                    else
                    {
                        noFriendsLayout.setVisibility( View.GONE );
                        players.addAll( response.getFriends() );
                    }

                    adapter.notifyDataSetChanged();
                }
                break;
            
            case PINOYHENYO_INVITE_PLAYER:
                if( responseData instanceof PinoyHenyoPlayer )
                {
                    PinoyHenyoPlayer invitedPlayer = ( PinoyHenyoPlayer )responseData;

                    // Logged as a success only once the server has returned the invited player.
                    AnalyticsUtility.logEvent( "Play Pinoy Henyo [Play with friend] - send invite", AnalyticsPayloadUtility.successPayload( true ) );

                    DialogUtility.dismissDialog( inviteDialog );

                    Intent inviteWaitIntent = new Intent( context, PinoyHenyoInviteWaitActivity.class );
                    inviteWaitIntent.putExtra( "Intent Key Invited Player", invitedPlayer );
                    // Request code 1 links this launch to the check in onActivityResult; the
                    // invited player travels as an extra.
                    startActivityForResult( inviteWaitIntent, 1 );
                }
                break;
        }
    }

    @Override
    public final void onError( VolleyRequestType requestType, SurpriseError error )
    {
        // Runs for either request type, so whichever was in progress has its dialog or loading
        // view taken down before the error is reported.
        DialogUtility.dismissDialog( inviteDialog );
        loadingView.setVisibility( View.GONE );

        // Only errors wrapped as SurpriseVolleyError get code-specific handling; everything else
        // falls to the generic error toast.
        if( error.getError() instanceof SurpriseVolleyError )
        {
            switch( requestType )
            {
                case PINOYHENYO_GET_FRIENDS:
                    switch( error.getErrorCode() )
                    {
                        case CHECK_SESSION_INVALID_SESSION_ID:
                            // An invalid session sends the user to registration.
                            LoginRegisterUtility.startRegisterActivity( this, SourceType.FROM_PINOYHENYO );
                            break;

                        case FB_SOCIAL_OAUTHEXCEPTION:
                            // A Facebook auth failure offers to relink the account; the dialog is
                            // kept in alertDialog.
                            alertDialog = SocialLinkUtility.createSocialLinkDialog( this, SocialNetwork.FACEBOOK, SourceType.FROM_PINOYHENYO );
                            showAlertDialog( alertDialog );
                            break;

                        default:
                            ToastUtility.showError( this, error );
                            break;
                    }
                    break;

                case PINOYHENYO_INVITE_PLAYER:

                    // Failure is logged before the code is examined, so every wrapped invite error
                    // is counted, whatever its code.
                    AnalyticsUtility.logEvent( "Play Pinoy Henyo [Play with friend] - send invite", AnalyticsPayloadUtility.successPayload( false ) );

                    switch( error.getErrorCode() )
                    {
                        case PINOYHENYO_INVITE_PLAYER_PLAYER_NOT_FOUND:
                            // The error message is inserted into the not-found text, and then the
                            // friends list is reloaded from the server.
                            ToastUtility.showToast( this, String.format( getString( R.string.error_pinoyhenyo_invite_player_player_not_found ), error.getMessage() ) );
                            loadFriends();
                            break;

                        default:
                            ToastUtility.showError( this, error );
                            break;
                    }

                    break;
            }
        }
        else
        {
            ToastUtility.showError( this, error );
        }
    }

}
