/*
 * Callbacks for a Facebook feed: picking an item, and delivering the comments fetched for a
 * reference id.
 */
package tv.talnolio.listener;

import java.util.ArrayList;

import tv.talnolio.model.SnsFacebookComment;
import tv.talnolio.model.SnsFacebookItem;

public interface SnsFacebookActionListener {

    void onItemSelected(SnsFacebookItem item);

    void onCommentsLoaded(String referenceId, ArrayList<SnsFacebookComment> referenceComments);
}
