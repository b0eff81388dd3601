package tv.talnolio.utility;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import tv.talnolio.model.SpanLocation;

public class StringUtility {
    /**
     * Names and values are joined as they are, with no URL encoding. An empty list yields "". For
     * example, [(a,1),(b,2)] gives "a=1&b=2".
     */
    public static String toQueryString(ArrayList<BasicNameValuePair> nameValuePairs) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < nameValuePairs.size(); i++) {
            sb.append(toPairString(nameValuePairs.get(i)));

            if (i < nameValuePairs.size() - 1) {
                sb.append("&");
            }
        }

        return sb.toString();
    }

    public static String toPairString(BasicNameValuePair nameValuePair) {
        return nameValuePair.getName() + "=" + nameValuePair.getValue();
    }

    /**
     * Trims the message, removes special characters if it contains a question
     * mark and collapses whitespace to fit PinoyHenyo's specified message
     * format
     *
     * @param msgToTrim message string to be checked, formatted and trimmed
     */
    public static String sanitizeMessage(String msgToTrim) {
        // Null or empty input returns an empty string.
        String result = "";

        if (!TextUtils.isEmpty(msgToTrim)) {
            msgToTrim = msgToTrim.trim();

            // Filtering runs only when a question mark is present, and it removes the question
            // mark too. It keeps only letters, digits, hyphens and spaces, so " Is it a cat? "
            // becomes "Is it a cat".
            if (msgToTrim.contains("?")) {
                result = msgToTrim.replaceAll("([^A-Za-z0-9\\- ])", ""); // Filter for invalid characters
            } else {
                result = msgToTrim;
            }

            // This runs after filtering, so runs of spaces left by removed characters are
            // collapsed. For example, "a ! b?" becomes "a  b" and then "a b".
            result = result.replaceAll("\\s+", " "); // Collapse whitespace characters with a single space

            SurpriseLog.info("TRIMMED MESSAGE: " + result);
        }

        return result;
    }

    public static String appendHashtagsWithinLimit(String message,
                                                   ArrayList<String> hashtags,
                                                   int maxCharLimit) {
        // A limit of 0 or less returns the message unchanged.
        if (maxCharLimit > 0) {
            String hashtagString = "";

            for (String hashtag : hashtags) {
                // Do not include hashtag if message already contains hashtag.
                // Make it case-sensitive for now.
                if (message.contains(hashtag)) {
                    continue;
                }

                // To include separator space before each hashtag.
                hashtag = " " + hashtag;

                // The budget counts every hashtag accepted so far plus this one, each with its
                // leading space. With limit 117 and a 120-character message, " #EBMobile" (10)
                // cuts the message to 107. Adding " #PinoyHenyo" (22 in total) then cuts it to 95,
                // giving 117 characters overall.
                int hashtagLength = hashtagString.length() + hashtag.length();
                int remainingLength = maxCharLimit - hashtagLength;

                // A hashtag that leaves no room is skipped, but later ones are still tried.
                if (remainingLength > 0) {
                    // We will need to truncate first if message
                    // exceeds maximum number of characters
                    if (message.length() > remainingLength) {
                        message = message.substring(0, remainingLength);
                    }

                    hashtagString = hashtagString + hashtag;
                }
            }

            // Append hashtag string if not empty
            if (!TextUtils.isEmpty(hashtagString)) {
                message = message + hashtagString;
            }
        }

        return message;
    }

    /**
     * Integer division truncates, so 1999 gives "1k" and 2500000 gives "2M". Negative counts are
     * printed in full.
     */
    public static String formatCount(int count) {
        String stringRepresentation = String.valueOf(count);

        if (count >= 1000000) {
            stringRepresentation = (count / 1000000) + "M";
        } else if (count >= 1000) {
            stringRepresentation = (count / 1000) + "k";
        }

        return stringRepresentation;
    }

    /**
     * With INCLUSIVE_INCLUSIVE, text inserted later at either edge of a span also turns bold.
     * Indices must lie within the text, or setSpan throws.
     */
    public static SpannableStringBuilder boldSpans(String text, ArrayList<SpanLocation> spanLocationArrayList) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);

        for (SpanLocation spanLocation : spanLocationArrayList) {
            spannableStringBuilder.setSpan(
                    new StyleSpan(android.graphics.Typeface.BOLD),
                    spanLocation.getStartIndex(),
                    spanLocation.getEndIndex(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return spannableStringBuilder;
    }
}
