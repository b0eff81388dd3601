/*
 * Enumerates three web endpoint kinds as plain constants carrying no data.
 */
package tv.talnolio.constant;

public enum WebEndpointType {
    ENDPOINT_TYPE_LINK_FB,
    ENDPOINT_TYPE_LINK_TW,
    ENDPOINT_TYPE_SHARE_LINK_PAGE
}
