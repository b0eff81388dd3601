/*
 * Builds small string-to-string maps used as analytics event properties. Three of the builders
 * start from successPayload, which stores the boolean as "true" or "false" under "Success", then
 * add one identifying key. gameModePayload adds only the mode name.
 */
package tv.talnolio.utility;

import java.util.HashMap;

import tv.talnolio.constant.PinoyHenyoGameMode;

public class AnalyticsPayloadUtility {

    /**
     * Returns two entries. For example, success false with a mode whose getName gives "X" yields
     * {Success=false, Pinoy Henyo game mode=X}.
     */
    public static HashMap<String, String> gameModePayloadWithSuccess(PinoyHenyoGameMode gameMode, boolean success) {
        HashMap<String, String> gameModeProp = AnalyticsPayloadUtility.successPayload(success);
        gameModeProp.put("Pinoy Henyo game mode", gameMode.getName());

        return gameModeProp;
    }

    public static HashMap<String, String> gameModePayload(PinoyHenyoGameMode gameMode) {
        HashMap<String, String> gameModeProp = new HashMap<>();
        gameModeProp.put("Pinoy Henyo game mode", gameMode.getName());
        return gameModeProp;
    }

    /**
     * A null postId is stored as a null value, since HashMap accepts nulls.
     */
    public static HashMap<String, String> postPayload(String postId, boolean success) {
        HashMap<String, String> sharePostProp = successPayload(success);
        sharePostProp.put("Post id", postId);

        return sharePostProp;
    }

    public static HashMap<String, String> videoPayload(String videoId, boolean success) {
        HashMap<String, String> playVideoProp = successPayload(success);
        playVideoProp.put("Video id", videoId);

        return playVideoProp;
    }

    public static HashMap<String, String> successPayload(boolean success) {
        HashMap<String, String> successProp = new HashMap<>();
        // Each call builds a new map, so callers can add keys without affecting maps returned to
        // other callers.
        if (success) {
            successProp.put("Success", "true");
        } else {
            successProp.put("Success", "false");
        }

        return successProp;
    }
}
