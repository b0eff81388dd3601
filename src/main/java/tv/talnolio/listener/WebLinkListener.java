/*
 * Reports a chosen web link by position, or that the chooser closed.
 */
package tv.talnolio.listener;

public interface WebLinkListener {
    void onWebLinkSelected(int position);
    void onWebLinkDismissed();
}
