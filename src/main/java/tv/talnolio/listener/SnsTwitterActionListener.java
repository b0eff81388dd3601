/*
 * Callbacks for sharing or opening a Twitter feed item.
 */
package tv.talnolio.listener;

import tv.talnolio.model.SnsTwitterItem;

public interface SnsTwitterActionListener {

    void onItemShared(SnsTwitterItem item);

    void onItemClicked(SnsTwitterItem item);
}
