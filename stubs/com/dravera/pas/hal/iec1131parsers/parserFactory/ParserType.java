// Stand-in for the IEC 61131-3 front end's ParserType: the language a text is parsed as.
package com.dravera.pas.hal.iec1131parsers.parserFactory;

public enum ParserType {
    IL
}
