/*
 * Binds a social post to a content view that the subclass supplies. update copies the author's
 * picture URL, the author's name, the time-ago text and the message, rendered from HTML, into that
 * view. Layout inflation and view injection come from AbstractSnsListItem.
 */
package tv.talnolio.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import tv.talnolio.R;
import tv.talnolio.model.AbstractSocialSnsItem;

public abstract class AbstactSnsSocialListItem<T extends AbstractSocialSnsItem> extends AbstractSnsListItem<T>
{
    public AbstactSnsSocialListItem( final Context context )
    {
        super( context );
    }

    public AbstactSnsSocialListItem( final Context context, final AttributeSet attrs )
    {
        super( context, attrs );
    }

    public AbstactSnsSocialListItem( final Context context, final AttributeSet attrs, final int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );
    }

    /**
     * update calls this once for each field it sets, so returning different views would spread one
     * post's fields across them.
     */
    protected abstract SnsItemBaseContentView getBaseContentView();

    @Override
    public void update( T snsItem )
    {
        getBaseContentView().setPosterProfilePictureDefaultResourceId( R.drawable.profile );
        getBaseContentView().setPosterProfilePictureUrl( snsItem.getAuthor().getAuthorPicture() );
        getBaseContentView().setAuthorName( snsItem.getAuthor().getAuthorName() );
        getBaseContentView().setPostTimestamp( snsItem.getTimeAgo() );
        // Html.fromHtml turns the message markup into styled Spanned text, so tags show as
        // formatting and not as raw text.
        getBaseContentView().setPostContent( Html.fromHtml( snsItem.getMessage() ) );
    }
}
