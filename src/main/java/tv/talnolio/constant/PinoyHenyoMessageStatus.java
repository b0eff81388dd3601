/*
 * Four states a message can be in: sending, sent, failed sending, or waiting.
 */
package tv.talnolio.constant;

public enum PinoyHenyoMessageStatus {
	SENDING,
	SENT,
	FAILED_SENDING,
	WAITING;
}
