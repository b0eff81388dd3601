package tv.talnolio.model;

import tv.talnolio.constant.SocialNetwork;

/**
 * One row of the share-via list: the social network with its icon drawable and text colour
 * resource ids.
 */
public class ShareViaSocialListObject {

    private SocialNetwork socialNetwork;
    private int imageResId;
    private int colorId;

    public ShareViaSocialListObject(SocialNetwork socialNetwork, int imageResId, int colorId) {
        this.socialNetwork = socialNetwork;
        this.imageResId = imageResId;
        this.colorId = colorId;
    }

    public SocialNetwork getSocialNetwork() {
        return this.socialNetwork;
    }

    public int getImageResId() {
        return this.imageResId;
    }

    public int getColorId() {
        return this.colorId;
    }
}
