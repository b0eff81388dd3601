/*
 * Holds whether a Facebook like request was a like or an unlike, and the item id it targeted. No
 * Gson annotations are present.
 */
package tv.talnolio.model;

public class LikeUnlikeFacebookSnsResponse {
    private boolean isLikeRequest;
    private String itemId;

    public LikeUnlikeFacebookSnsResponse(boolean isLikeRequest, String itemId) {
        this.isLikeRequest = isLikeRequest;
        this.itemId = itemId;
    }

    public boolean isLikeRequest() {
        return isLikeRequest;
    }

    public void setLikeRequest(boolean isLikeRequest) {
        this.isLikeRequest = isLikeRequest;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
