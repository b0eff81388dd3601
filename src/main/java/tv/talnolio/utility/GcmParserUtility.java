/*
 * Turns an incoming push message into a typed model object chosen by the message's type, using
 * Gson for each JSON conversion. parseMessage dispatches on the type. START, JOIN and ACCEPT go
 * through parseGameData, and INVITE, CANCEL_INVITE and DECLINE go through parsePlayer, both of
 * which read the message's own content field. SEND and END instead parse the separate raw JSON
 * string passed alongside, while ACK builds an acknowledgement from the message id alone. Callers
 * get back a plain Object and must test its type; any other type yields null.
 */
package tv.talnolio.utility;

import com.google.gson.Gson;

import tv.talnolio.model.BroadcastMessage;
import tv.talnolio.model.EndGameResponse;
import tv.talnolio.model.GameData;
import tv.talnolio.model.GcmMessage;
import tv.talnolio.model.PinoyHenyoAcknowledge;
import tv.talnolio.model.PinoyHenyoEmoticonMessage;
import tv.talnolio.model.PinoyHenyoMessage;
import tv.talnolio.model.PinoyHenyoPlayer;

public class GcmParserUtility {
	private static final String TAG = GcmParserUtility.class.getSimpleName();

        /**
	 * Parse a GcmMessage into a data model.
	 * 
	 * @param gcmMessage
	 *            The message whose content is to be parsed.
	 * @return The GSON parsed model equivalent of the GcmMessage content.
	 */
    public static Object parseMessage(GcmMessage gcmMessage, String jsonMessage) {
        Object gcmMessageObject = null;

        switch (gcmMessage.getType()) {
            case BROADCAST:
                gcmMessageObject = new Gson().fromJson(gcmMessage.getContent(), BroadcastMessage.class);
                break;
            case START:
            case JOIN:
                gcmMessageObject = parseGameData(gcmMessage);
                break;
            case INVITE:
                gcmMessageObject = parsePlayer(gcmMessage);
                break;
            case CANCEL_INVITE:
                gcmMessageObject = parsePlayer(gcmMessage);
                break;
            case ACCEPT:
                gcmMessageObject = parseGameData(gcmMessage);
                break;
            case DECLINE:
                gcmMessageObject = parsePlayer(gcmMessage);
                break;
            case SEND:
                // SEND reads the separate jsonMessage argument, not the message content, so that
                // string must hold the full chat message.
                PinoyHenyoMessage parsedMessage = new Gson().fromJson(jsonMessage, PinoyHenyoMessage.class);
                gcmMessageObject = parsedMessage;

                // The encoded text is saved before setContentFromGcm is called. The emoticon
                // message then takes its content from the message after that call, but its
                // resource name from the saved original, so the two steps must stay in this order.
                if(parsedMessage.getContent().contains(":emoticon:")) {
                    String encodedEmoticonContent = parsedMessage.getContent();

                    parsedMessage.setContentFromGcm(encodedEmoticonContent);

                    PinoyHenyoEmoticonMessage emoticonMessage = new PinoyHenyoEmoticonMessage(parsedMessage.getGameId(), parsedMessage.getMessageId(), parsedMessage.getContent(), "");
                    emoticonMessage.setResourceNameFromGcm(encodedEmoticonContent);
                    gcmMessageObject = emoticonMessage;
                }

                break;
            case ACK:
                // ACK carries no JSON payload; only the message id is used.
                gcmMessageObject = new PinoyHenyoAcknowledge(gcmMessage.getMessageId());
                break;
            case END:
                gcmMessageObject = new Gson().fromJson(jsonMessage, EndGameResponse.class);
                break;
            default:
                break;
        }

        return gcmMessageObject;
    }
	
	private static GameData parseGameData(GcmMessage gcmMessage) {
		return new Gson().fromJson(gcmMessage.getContent(), GameData.class);
	}
	
	private static PinoyHenyoPlayer parsePlayer(GcmMessage gcmMessage) {
		return new Gson().fromJson(gcmMessage.getContent(), PinoyHenyoPlayer.class);
	}
}
