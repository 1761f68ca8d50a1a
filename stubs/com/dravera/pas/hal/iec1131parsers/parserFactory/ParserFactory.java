// Stand-in for the IEC 61131-3 front end's ParserFactory: parses a code text of the given language.
package com.dravera.pas.hal.iec1131parsers.parserFactory;

import com.dravera.pas.hal.iec1131parsers.node.AIlBody;
import com.dravera.pas.hal.iec1131parsers.node.Node;

public class ParserFactory {
    /** Parses IL code (instructions, labels, comments) into an IL body. */
    public Node Parse(ParserType type, String text) {
        return new AIlBody(Lexer.tokenize(text));
    }
}
