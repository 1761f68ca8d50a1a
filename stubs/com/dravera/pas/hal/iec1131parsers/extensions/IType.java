// Stand-in for the IEC 61131-3 front end's IType: a declared type (DDT, function block, elementary type).
package com.dravera.pas.hal.iec1131parsers.extensions;

import com.dravera.pas.hal.iec1131parsers.node.TextNode;

public interface IType {
    /** The AST node that declares the type. */
    TextNode getNode();

    String getTypeName();
}
