// Stand-in for the IEC 61131-3 front end's HalErrorListGUI: a list of errors as shown to the user.
package com.dravera.pas.hal.errorhandling;

import com.dravera.pas.hal.iec1131parsers.extensions.TextError;

import java.util.List;

public class HalErrorListGUI {
    private final List<TextError> error;

    public HalErrorListGUI(List<TextError> error) {
        this.error = error;
    }

    public List<TextError> getError() {
        return error;
    }
}
