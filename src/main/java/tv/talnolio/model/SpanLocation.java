package tv.talnolio.model;

/**
 * The start and end index of a span within a text, end exclusive.
 */
public class SpanLocation {

    private int startIndex;
    private int endIndex;

    public SpanLocation(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    public int getStartIndex() {
        return this.startIndex;
    }

    public int getEndIndex() {
        return this.endIndex;
    }
}
