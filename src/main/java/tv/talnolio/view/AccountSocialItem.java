package tv.talnolio.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import tv.talnolio.R;
import tv.talnolio.constant.SocialNetwork;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.manager.AccountManager;
import tv.talnolio.model.SnAccount;
import tv.talnolio.model.SocialAccountDetailsHolder;
import tv.talnolio.model.SocialAccountsHolder;

/**
 * Static common part to all social account item in the Account screen (includes a LinearLayout with
 * a Collapsing Options LinearLayout).
 */
public class AccountSocialItem extends LinearLayout
{
    /**
     * Local reference to the Context for this view.
     */
    private Context mContext;

    /**
     * Object holding the social options view elements of this social item.
     */
    private SocialAccountsHolder mHolder;

    /**
     * Object containing the model necessary to populate the View objects.
     */
    SocialAccountDetailsHolder mSocialAccountDetailsHolder;

    /**
     * Whether this Account was linked.
     */
    boolean mIsLinked = false;

    /**
     * Class holding methods that listen to events pertaining to the view clicked.
     */
    CollapseableOptionsListener mListener;

    /**
     * Defines methods that listen to events in the view clicked.
     */
    public interface CollapseableOptionsListener
    {
        /**
         * Event listener for when the blank item (meaning the user is not linked) is clicked.
         */
        void onLink( SocialNetwork socialNetwork );

        /**
         * Event listener for when the change account action is clicked within the collapsing options.
         */
        void onChangeAccount( SocialNetwork socialNetwork );

        /**
         * Event listener for when the unlink action is clicked within the collapsing options.
         */
        void onUnlink( SocialNetwork socialNetwork );
    }

    /**
     * setSocialAccountDetailsHolder must be called before setLinked or any click, since the state
     * and click handlers read the details holder and listener it stores.
     */
    public AccountSocialItem( final Context context )
    {
        super( context );
        initialize( context );
    }

    public AccountSocialItem( final Context context, final AttributeSet attrs )
    {
        super( context, attrs );
        initialize( context );
    }

    public AccountSocialItem( final Context context, final AttributeSet attrs, final int defStyle )
    {
        super( context, attrs, defStyle );
        initialize( context );
    }

    /**
     * Let's other classes to mark item as linked or unlinked.
     */
    public void setLinked( final boolean isLinked )
    {
        mIsLinked = isLinked;
        updateState();
    }

    /**
     * Sets the {@link tv.talnolio.model.SocialAccountDetailsHolder} thereby updating the
     * View.
     */
    public void setSocialAccountDetailsHolder( final CollapseableOptionsListener listener,
                                               final SocialAccountDetailsHolder socialAccountDetailsHolder, final boolean isLinked )
    {
        // Fields are stored before initializeStaticValues, which reads all three.
        mIsLinked = isLinked;
        mListener = listener;
        mSocialAccountDetailsHolder = socialAccountDetailsHolder;

        initializeStaticValues();
    }

    /**
     * Common initialization method invoked by all constructors.
     */
    private void initialize( final Context context )
    {
        mContext = context;
        inflate( context, R.layout.view_social_block, this );
        // Created after inflation so the holder can find the child views of view_social_block.
        mHolder = new SocialAccountsHolder( this );
    }

    /**
     * Initializes static views and their listeners.
     */
    private void initializeStaticValues()
    {
        // Initialize the Holder static values
        mHolder.getSocialCollapsingOptions().setVisibility( GONE );
        // The options panel starts collapsed each time this runs; the label is the
        // acct_change_account string, a space, then the network name.
        mHolder.getSocialChangeAcct().setText( mContext.getResources().getString( R.string.acct_change_account )
                + " " + mSocialAccountDetailsHolder.getSocialNetwork().getName() );
        mHolder.setSocialHolderListener( getSocialHolderListener() );
        initializeCollapsingActions();
        updateState();
    }

    /**
     * Updates the state of the View from initialized to linked depending on the value of
     * isLinked.
     */
    private void updateState()
    {
        if ( mIsLinked )
        {
            initializeLinked();
        }
        else
        {
            initializeUnLinked();
        }
    }

    /**
     * Fetches the Account corresponding to this social item.
     *
     * @return The Account of this social network, or null for any other network.
     */
    private SnAccount getAccount()
    {
        // Stays null for any network other than Facebook and Twitter.
        SnAccount account = null;

        switch ( mSocialAccountDetailsHolder.getSocialNetwork() )
        {
            case FACEBOOK:
                account = SurpriseApplication.getEngine().accountManager.loadFacebookAccount();
                break;
            case TWITTER:
                account = SurpriseApplication.getEngine().accountManager.loadTwitterAccount();
                break;
            default:
                break;
        }

        return account;
    }

    /**
     * Gets the listener for the Social Holder card.
     *
     * @return The View click listener for the social item including the main logo and linked
     * text.
     */
    private View.OnClickListener getSocialHolderListener()
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick( final View view )
            {

                // Linked items toggle their options panel; unlinked items hand the tap to the
                // listener to start linking.
                if ( mIsLinked )
                {
                    initiateCollapseableOptions();
                }
                else
                {
                    mListener.onLink( mSocialAccountDetailsHolder.getSocialNetwork() );
                }
            }
        };
    }

    /**
     * Expands or collapses the items in the collapsing options view.
     */
    final void initiateCollapseableOptions()
    {
        // Only VISIBLE counts as expanded; INVISIBLE or GONE both expand on the next tap.
        if ( mHolder.getSocialCollapsingOptions().getVisibility() == View.VISIBLE )
        {
            mHolder.getSocialCollapsingOptions().setVisibility( GONE );
        }
        else
        {
            mHolder.getSocialCollapsingOptions().setVisibility( VISIBLE );
        }
    }

    /**
     * Initialize actions inside the collapsing options, such as unlinking.
     */
    private void initializeCollapsingActions()
    {
        // Change account clicks.
        mHolder.getSocialChangeAcct().setOnClickListener( new android.view.View.OnClickListener()
        {
            @Override
            public void onClick( final View v )
            {
                mListener.onChangeAccount( mSocialAccountDetailsHolder.getSocialNetwork() );
            }
        } );

        // Unlink clicks.
        mHolder.getSocialUnlinkAcct().setOnClickListener( new android.view.View.OnClickListener()
        {
            @Override
            public void onClick( final View v )
            {
                mListener.onUnlink( mSocialAccountDetailsHolder.getSocialNetwork() );
            }
        } );
    }

    /**
     * Initializes static views and listeners corresponding to the state when social item is
     * linked.
     */
    private void initializeLinked()
    {
        mHolder.getSocialCheck().setVisibility( VISIBLE );
        mHolder.getSocialName().setVisibility( VISIBLE );

        // Setup item logo, text and logged in text.
        mHolder.getSocialCollapsingOptions().setClickable( true );
        mHolder.getSocialLogo().setImageResource( mSocialAccountDetailsHolder.getLogoID() );
        mHolder.getSocialTitle().setText( mSocialAccountDetailsHolder.getSocialNetwork().getName() );
        // Cleared first so an empty identity leaves the name blank instead of showing a previous
        // value.
        mHolder.getSocialName().setText( "" );

        // With no account for this network the identity stays null and the name blank.
        SnAccount account = getAccount();
        String identity = account == null ? null : account.getDisplayableIdentity();

        switch ( mSocialAccountDetailsHolder.getSocialNetwork() )
        {
            case FACEBOOK:
                mHolder.getSocialTitle().setTextColor(
                        mContext.getResources().getColor( R.color.social_fb_title ) );

                if ( !TextUtils.isEmpty( identity ) )
                {
                    mHolder.getSocialName().setText( identity );
                }
                break;
            case TWITTER:
                mHolder.getSocialTitle().setTextColor(
                        mContext.getResources().getColor( R.color.social_twt_title ) );

                if ( !TextUtils.isEmpty( identity ) )
                {
                    // Twitter identities get an "@" prefix, e.g. "name" shows as "@name"; Facebook
                    // ones are shown as is.
                    mHolder.getSocialName().setText( "@" + identity );
                }
                break;
            // Other networks keep the current title color and a blank name.
            default:
                break;
        }
    }

    /**
     * Initializes static views and listeners corresponding to the state when social item is
     * not linked.
     */
    private void initializeUnLinked()
    {
        // Also collapses the options so a panel expanded while linked does not stay open after
        // unlinking.
        mHolder.getSocialCollapsingOptions().setVisibility( GONE );
        mHolder.getSocialCheck().setVisibility( GONE );
        mHolder.getSocialName().setVisibility( GONE );

        mHolder.getSocialCollapsingOptions().setClickable( false );
        mHolder.getSocialLogo().setImageResource( mSocialAccountDetailsHolder.getUnlinkedLogoID() );
        // The title switches to the unlinked text here; initializeLinked sets it back to the
        // network name.
        mHolder.getSocialTitle().setText( mSocialAccountDetailsHolder.getUnlinkedText() );
        mHolder.getSocialTitle().setTextColor(
                mContext.getResources().getColor( R.color.grayish_text ) );
    }
}
