package tv.talnolio.volley.response;

/**
 * Gson model for replies whose body the app does not read. Only a successful parse matters.
 */
public class DefaultResponse {

    public DefaultResponse() {
    }
}
