/*
 * Three answer choices whose toString gives display text: OO is "Oo", HINDI is "Hindi" and PWEDE
 * is "Pwede". The empty string is only a fallback.
 */
package tv.talnolio.constant;

public enum PinoyHenyoAnswer {
	
	OO,
	HINDI,
	PWEDE;
	
	@Override
	public final String toString() {
        String answer = "";
        switch (this) {
            case OO:
                answer = "Oo";
                break;
            case HINDI:
                answer = "Hindi";
                break;
            case PWEDE:
                answer = "Pwede";
                break;
            default:
                break;
        }
        return answer;
    }
}
