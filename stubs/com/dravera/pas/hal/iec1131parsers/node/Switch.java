// Stand-in for the IEC 61131-3 front end's AST visitor marker interface Switch (SableCC style).
package com.dravera.pas.hal.iec1131parsers.node;

public interface Switch {
}
