// Stand-in for the IEC 61131-3 front end's TextError: a syntax or semantic error at a source range.
package com.dravera.pas.hal.iec1131parsers.extensions;

public class TextError {
    private final String message;
    private final TextPosition position;
    private final boolean syntaxError;

    public TextError(String message, TextPosition position, boolean syntaxError) {
        this.message = message;
        this.position = position;
        this.syntaxError = syntaxError;
    }

    public TextPosition getPosition() {
        return position;
    }

    public boolean isSyntaxError() {
        return syntaxError;
    }

    @Override
    public String toString() {
        return message + " (" + position + ")";
    }
}
