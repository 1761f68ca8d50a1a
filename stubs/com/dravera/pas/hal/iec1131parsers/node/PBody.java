// Stand-in for the IEC 61131-3 front end's AST production PBody: the code of a POU as a token list.
package com.dravera.pas.hal.iec1131parsers.node;

import java.util.LinkedList;

public abstract class PBody extends TextNode {
    private final LinkedList<Token> tokens;

    protected PBody(LinkedList<Token> tokens) {
        this.tokens = tokens;
        adopt(tokens);
    }

    public LinkedList<Token> getTokens() {
        return tokens;
    }

    /** The code with its line structure: a line break wherever the next token starts on a later line. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tokens.size(); i++) {
            sb.append(i == 0 ? "" : tokens.get(i).getLine() > tokens.get(i - 1).getLine() ? "\n" : " ").append(tokens.get(i));
        }
        return sb.toString();
    }
}
