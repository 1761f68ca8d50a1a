// Stand-in for the IEC 61131-3 front end's AST production PSimpleType: an elementary type.
package com.dravera.pas.hal.iec1131parsers.node;

public abstract class PSimpleType extends PType {
    protected PSimpleType(String keyword) {
        super(keyword);
    }
}
