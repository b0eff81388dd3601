/*
 * Plain holder for one player's views on a game screen: name, picture, container, time, count,
 * status and score text, plus a CountDownTimer. It has no constructor logic, so every field stays
 * null until the creating code assigns it.
 */
package tv.talnolio.viewholder;

import android.os.CountDownTimer;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.talnolio.view.CircularNetworkImageView;
import tv.talnolio.view.HelveticaRoundedLtStdTextView;
import tv.talnolio.view.OpenSansTextView;

public class PinoyHenyoPlayerViewHolder {
    public TextView playerNameTextView;
    public CircularNetworkImageView profilePictureImageView;
    public LinearLayout container;
    public OpenSansTextView timeTextView;
    public TextView countTextView;
    public OpenSansTextView statusTextView;
    public CountDownTimer countDownTimer;
    public HelveticaRoundedLtStdTextView scoreTextView;
}
