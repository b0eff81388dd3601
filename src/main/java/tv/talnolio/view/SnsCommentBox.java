package tv.talnolio.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import tv.talnolio.R;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.manager.AccountManager;

/**
 * The box under a comment list or a reply: the poster's avatar, the text and the post button.
 * The screens that hold it read the text and set the button's listener.
 */
public class SnsCommentBox extends LinearLayout {

    private CircularNetworkImageView profilePictureImageView;
    private EditText commentEditText;
    private Button postCommentButton;

    public SnsCommentBox(Context context) {
        super(context);
        initialize(context);
    }

    public SnsCommentBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public SnsCommentBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(Context context) {
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.view_sns_comment_box, this);
        profilePictureImageView = (CircularNetworkImageView) findViewById(R.id.sns_comment_box_profile_picture);
        commentEditText = (EditText) findViewById(R.id.sns_comment_box_edit_text);
        postCommentButton = (Button) findViewById(R.id.sns_comment_box_post_button);
        profilePictureImageView.setDefaultImageResId(R.drawable.bg_default_profile_picture);
    }

    /**
     * The avatar is the linked Facebook account's, so it shows only while Facebook is linked.
     */
    public void updateLayout() {
        profilePictureImageView.setVisibility(AccountManager.isFacebookLinked() ? VISIBLE : GONE);
    }

    /**
     * An empty url leaves the current picture.
     */
    public void setProfilePictureUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            profilePictureImageView.setImageUrl(url, SurpriseApplication.getEngine().volleyHelper.imageLoader);
        }
    }

    public EditText getCommentEditText() {
        return commentEditText;
    }

    public Button getPostCommentButton() {
        return postCommentButton;
    }
}
