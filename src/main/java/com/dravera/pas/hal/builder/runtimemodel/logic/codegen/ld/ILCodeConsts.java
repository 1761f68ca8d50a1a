/*
 * Provides the fixed token texts used when emitting generated code. Each constant's toString
 * returns its text, so a constant can be appended directly to a buffer. Some texts differ from
 * their names: SET and RESET render as "S" and "R", S is a single space and CR is "\r\n".
 */
package com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld;

public enum ILCodeConsts {
    LD("LD"),
    LDN("LDN"),
    ST("ST"),
    STN("STN"),
    GT("GT"),
    LE("LE"),
    EQ("EQ"),
    NE("NE"),
    GE("GE"),
    LT("LT"),
    RETC("RETC"),
    CAL("CAL"),
    JMPC("JMPC"),
    JMPCN("JMPCN"),
    AND("AND"),
    OR("OR"),
    ANDN("ANDN"),
    ORN("ORN"),
    SET("S"),
    RESET("R"),
    TRUE("TRUE"),
    FALSE("FALSE"),
    VAR_TEMP("VAR_TEMP"),
    VAR("VAR"),
    BOOL("BOOL"),
    END_VAR("END_VAR"),
    END_PROGRAM("END_PROGRAM"),
    END_FUNCTION_BLOCK("END_FUNCTION_BLOCK"),
    END_FUNCTION("END_FUNCTION"),
    SEMICOLON(";"),
    COLON(":"),
    LPAREN("("),
    RPAREN(")"),
    S(" "),
    TAB("\t"),
    CR("\r\n"),
    ASSIGN(":="),
    OASSIGN("=>"),
    COMMA(","),
    EN("EN"),
    ENO("ENO"),
    DOTDOT(".."),
    LSB("["),
    RSB("]"),
    OF("OF"),
    ARRAY("ARRAY"),
    LOWERBOUND("0");

    private final String text;
    private final static String SUFFIX = "_x";

    private ILCodeConsts(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    /**
     * Appends "_x" to a user rung label, so "Loop" becomes "Loop_x".
     */
    public static String updateWithSuffix(String label) {
        return label + SUFFIX;
    }
}
