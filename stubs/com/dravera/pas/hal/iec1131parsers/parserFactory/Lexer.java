// Stand-in for the IEC 61131-3 front end's lexer: splits ST/IL text into identifier and symbol tokens, dropping comments.
package com.dravera.pas.hal.iec1131parsers.parserFactory;

import com.dravera.pas.hal.iec1131parsers.node.TTkIdentifier;
import com.dravera.pas.hal.iec1131parsers.node.TTkSymbol;
import com.dravera.pas.hal.iec1131parsers.node.Token;

import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Lexer {
    // comments | blanks | typed literals (T#1s, 16#FF, INT#5) | numbers | strings | identifiers | operators
    private static final Pattern TOKEN = Pattern.compile("(?s)(\\(\\*.*?\\*\\)|//[^\\n]*|/\\*.*?\\*/)|(\\s+)"
            + "|([A-Za-z_][A-Za-z_0-9]*#[A-Za-z_0-9.#:+-]+|[0-9][0-9_]*#[0-9A-Fa-f_]+|[0-9][0-9_]*(?:\\.[0-9_]+)?(?:[eE][+-]?[0-9]+)?"
            + "|'(?:\\$.|[^'$])*'|\"(?:\\$.|[^\"$])*\")|([A-Za-z_][A-Za-z_0-9]*)|(:=|=>|<=|>=|<>|\\*\\*|\\.\\.|.)");

    private Lexer() {
    }

    /** The tokens of the text, with 1-based lines and 0-based columns. */
    public static LinkedList<Token> tokenize(String text) {
        LinkedList<Token> tokens = new LinkedList<>();
        Matcher m = TOKEN.matcher(text);
        int line = 1;
        int lineStart = 0;
        while (m.find()) {
            if (m.group(4) != null) {
                tokens.add(new TTkIdentifier(m.group(), line, m.start() - lineStart));
            } else if (m.group(3) != null || m.group(5) != null) {
                tokens.add(new TTkSymbol(m.group(), line, m.start() - lineStart));
            }
            for (int i = m.start(); i < m.end(); i++) {
                if (text.charAt(i) == '\n') {
                    line++;
                    lineStart = i + 1;
                }
            }
        }
        return tokens;
    }
}
