// Stand-in for the IEC 61131-3 front end's AST token base class Token: text with a line/column position.
package com.dravera.pas.hal.iec1131parsers.node;

public abstract class Token extends TextNode {
    private final String text;
    private final int line;
    private final int pos;

    protected Token(String text, int line, int pos) {
        this.text = text;
        this.line = line;
        this.pos = pos;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getLine() {
        return line;
    }

    @Override
    public int getPos() {
        return pos;
    }

    @Override
    public int getLineEnd() {
        return line;
    }

    @Override
    public int getPosEnd() {
        return pos + text.length();
    }

    @Override
    public String toString() {
        return text;
    }
}
