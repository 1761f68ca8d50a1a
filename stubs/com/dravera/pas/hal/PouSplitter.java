// Stand-in for the IEC 61131-3 front end's PouSplitter: splits a POU text into its var part and its code part.
package com.dravera.pas.hal;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PouSplitter {
    private static final Pattern LAST_END_VAR = Pattern.compile("(?is).*\\bEND_VAR\\b");

    /** [header and declarations up to the last END_VAR, the code after it]; without END_VAR the var part is empty. */
    public List<String> splitPOU(String pouText) {
        Matcher m = LAST_END_VAR.matcher(pouText);
        int split = m.lookingAt() ? m.end() : 0;
        return List.of(pouText.substring(0, split), pouText.substring(split));
    }
}
