/*
 * Reports a tapped video by its list position.
 */
package tv.talnolio.listener;

public interface VideoClickListener {
    void onVideoClicked(int position);
}
