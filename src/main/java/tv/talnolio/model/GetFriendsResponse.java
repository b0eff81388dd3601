/*
 * Friend list response; with no annotation, Gson maps the list under the field name "friends". The
 * list starts empty, never null.
 */
package tv.talnolio.model;

import java.util.ArrayList;

public class GetFriendsResponse {

    private ArrayList<PinoyHenyoPlayer> friends;

    public GetFriendsResponse() {
        this.friends = new ArrayList<PinoyHenyoPlayer>();
    }

    public ArrayList<PinoyHenyoPlayer> getFriends() {
        return friends;
    }

    public void setFriends(ArrayList<PinoyHenyoPlayer> friends) {
        this.friends = friends;
    }
}
