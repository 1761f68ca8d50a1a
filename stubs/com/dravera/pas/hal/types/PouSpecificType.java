// Stand-in for the IEC 61131-3 front end's PouSpecificType: the kind of a POU.
package com.dravera.pas.hal.types;

public enum PouSpecificType {
    PROGRAM, FUNCTION_BLOCK, FUNCTION, TYPE
}
