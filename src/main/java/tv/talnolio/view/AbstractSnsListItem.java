/*
 * Base row view for SNS items. Each constructor inflates the subclass's layout into this
 * RelativeLayout and then injects annotated views, after which callers bind data through update.
 */
package tv.talnolio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import tv.talnolio.model.AbstractSnsItem;

public abstract class AbstractSnsListItem<T extends AbstractSnsItem> extends RelativeLayout
{
    public AbstractSnsListItem( final Context context )
    {
        super( context );
        initialize( context );
    }

    public AbstractSnsListItem( final Context context, final AttributeSet attrs )
    {
        super( context, attrs );
        initialize( context );
    }

    public AbstractSnsListItem( final Context context, final AttributeSet attrs, final int defStyle )
    {
        super( context, attrs, defStyle );
        initialize( context );
    }

    private void initialize( final Context context )
    {
        // getLayoutId runs during the superclass constructor, before subclass field initializers,
        // so it must return a constant and must not depend on instance state.
        inflate( context, getLayoutId(), this );
        // Injection must follow inflation, because the annotated views only exist once the layout
        // is attached.
        ButterKnife.inject( this );
    }

    protected abstract int getLayoutId();

    public abstract void update( T snsItem );
}
