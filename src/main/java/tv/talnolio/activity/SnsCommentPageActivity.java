/*
 * Reads an item id and a parcelable list of comments from the launching intent, sets the comment
 * page toolbar title, and passes both values to a new SnsCommentPageFragment shown through the
 * inherited showFragment.
 */
package tv.talnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import tv.talnolio.R;
import tv.talnolio.fragment.SnsCommentPageFragment;
import tv.talnolio.model.SnsFacebookComment;

public class SnsCommentPageActivity extends AbstractSurpriseSubActivity {

    private ArrayList<SnsFacebookComment> comments;
    private String itemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Without an intent both fields stay null, and null is passed to the fragment factory
        // unchanged.
        if (intent != null) {
            itemId = intent.getStringExtra("Intent Key Item Id");
            comments = intent.getParcelableArrayListExtra("Intent Key Comments");
        }

        setToolbarTitle(getString(R.string.comment_page_title));

        showFragment(SnsCommentPageFragment.newInstance(itemId, comments));
    }

}
