/*
 * Fills the game activity's marquee, message list and two layout fields from the views found in
 * source, and reset sets the same five fields back to null. inject has to run before the activity
 * touches any of these fields, and the activity calls ButterKnife.inject right after
 * setContentView.
 */
package tv.talnolio.activity;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import tv.talnolio.view.MarqueeTextView;
import tv.talnolio.view.PinoyHenyoMarqueeText;

public class AbstractPinoyHenyoGameActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, AbstractPinoyHenyoGameActivity target, Object source)
    {
        // findRequiredView fails instead of returning null, so a layout that lacks one of these
        // views stops inject at that lookup. The quoted text names the field in that failure.
        target.pinoyHenyoMarqueeText = ((PinoyHenyoMarqueeText)finder.findRequiredView(source, 2131624154, "field 'mPinoyHenyoMarqueeText'"));
        target.marqueeTextView = ((MarqueeTextView)finder.findRequiredView(source, 2131623945, "field 'mMarqueeTextView'"));
        target.messageListView = ((ListView)finder.findRequiredView(source, 2131624152, "field 'mMessageListView'"));
        target.tagaTanongLayout = ((LinearLayout)finder.findRequiredView(source, 2131624155, "field 'mTagaTanongLayout'"));
        target.tagaSagotLayout = ((FrameLayout)finder.findRequiredView(source, 2131624159, "field 'mTagaSagotLayout'"));
    }
    
    public static void reset(AbstractPinoyHenyoGameActivity target)
    {
        target.pinoyHenyoMarqueeText = null;
        target.marqueeTextView = null;
        target.messageListView = null;
        target.tagaTanongLayout = null;
        target.tagaSagotLayout = null;
    }
}
