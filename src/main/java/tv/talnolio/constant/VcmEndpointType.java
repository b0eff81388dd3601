/*
 * Holds one endpoint type constant, ENDPOINT_TYPE_GCM_REGISTER.
 */
package tv.talnolio.constant;

public enum VcmEndpointType {
    ENDPOINT_TYPE_GCM_REGISTER
}
