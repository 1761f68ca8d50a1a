// Stand-in for the IEC 61131-3 front end's TextPosition: a source range from (line, pos) to (lineEnd, posEnd).
package com.dravera.pas.hal.iec1131parsers.extensions;

public class TextPosition {
    private final int pos;
    private final int line;
    private final int posEnd;
    private final int lineEnd;

    public TextPosition(int pos, int line, int posEnd, int lineEnd) {
        this.pos = pos;
        this.line = line;
        this.posEnd = posEnd;
        this.lineEnd = lineEnd;
    }

    /** Whether this range lies within the range of node2. */
    public boolean isNodePosWithinRangeOfNode2(TextPosition node2) {
        return compare(line, pos, node2.line, node2.pos) >= 0 && compare(lineEnd, posEnd, node2.lineEnd, node2.posEnd) <= 0;
    }

    private static int compare(int l1, int p1, int l2, int p2) {
        return l1 != l2 ? Integer.compare(l1, l2) : Integer.compare(p1, p2);
    }

    @Override
    public String toString() {
        return line + ":" + pos + "-" + lineEnd + ":" + posEnd;
    }
}
