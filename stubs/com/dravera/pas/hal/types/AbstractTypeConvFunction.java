// Stand-in for the IEC 61131-3 front end's AbstractTypeConvFunction: a type conversion function (X_TO_Y or TO_Y).
package com.dravera.pas.hal.types;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AbstractTypeConvFunction {
    private static final Pattern NAME = Pattern.compile("(?i)(?:([A-Z_]+?)_)?TO_[A-Z_]+");
    private final String name;
    private final String sourceType;

    private AbstractTypeConvFunction(String name, String sourceType) {
        this.name = name;
        this.sourceType = sourceType;
    }

    /** @throws IllegalArgumentException when the name is no conversion function */
    public static AbstractTypeConvFunction valueOfByName(String name) {
        Matcher m = NAME.matcher(name == null ? "" : name);
        if (!m.matches()) {
            throw new IllegalArgumentException("No type conversion function: " + name);
        }
        return new AbstractTypeConvFunction(name.toUpperCase(), m.group(1) == null ? null : m.group(1).toUpperCase());
    }

    public String getName() {
        return name;
    }

    /** The input type, or null for the generic TO_Y form. */
    public String getSourceType() {
        return sourceType;
    }
}
