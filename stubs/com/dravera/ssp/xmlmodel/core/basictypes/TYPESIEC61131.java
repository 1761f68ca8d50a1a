// Stand-in for com.dravera.ssp.xmlmodel.core.basictypes.TYPESIEC61131 (outside component): the IEC 61131-3 elementary types.
package com.dravera.ssp.xmlmodel.core.basictypes;

public enum TYPESIEC61131 {
    BOOL, BYTE, WORD, DWORD, LWORD, SINT, INT, DINT, LINT, USINT, UINT, UDINT, ULINT, REAL, LREAL,
    TIME, DATE, TIME_OF_DAY, DATE_AND_TIME, STRING
}
