/*
 * Bare public-field holder for a name label, a link or unlink button and a position.
 */
package tv.talnolio.model;

import android.widget.Button;

import tv.talnolio.view.RobotoTextView;

public class SocialNetworkHolder
{
	public RobotoTextView mLinkAccountsName;
	public Button mLinkUnlinkButton;
	public int mPosition;
}
