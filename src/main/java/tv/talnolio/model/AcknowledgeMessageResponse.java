package tv.talnolio.model;

/**
 * Gson model for the reply to an acknowledgement; the app reads none of it.
 */
public class AcknowledgeMessageResponse {
}
