// Stand-in for the IEC 61131-3 front end's AST utilities (com.dravera.pas.hal.astvisitors.Utilities).
package com.dravera.pas.hal.astvisitors;

import com.dravera.pas.hal.AstController;
import com.dravera.pas.hal.iec1131parsers.extensions.IType;
import com.dravera.pas.hal.iec1131parsers.extensions.TextPosition;
import com.dravera.pas.hal.iec1131parsers.node.AStructElement;
import com.dravera.pas.hal.iec1131parsers.node.ATypeDeclaration;
import com.dravera.pas.hal.iec1131parsers.node.Node;
import com.dravera.pas.hal.iec1131parsers.node.PElem;
import com.dravera.pas.hal.iec1131parsers.node.PSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.TextNode;

public final class Utilities {
    private Utilities() {
    }

    /** The element (POU, function, DDT, globals) the node belongs to, or null. */
    public static PElem getContainingElem(Node node) {
        Node n = node;
        while (n != null && !(n instanceof PElem)) {
            n = n.parent();
        }
        return (PElem) n;
    }

    /** Whether the node is not part of the tree with that root (so it comes from a library). */
    public static boolean isLibraryElement(Node node, Node astRoot) {
        return node.root() != astRoot;
    }

    public static boolean isLibraryElement(Node node, AstController astController) {
        return astController == null || isLibraryElement(node, astController.getAstRoot());
    }

    public static boolean isElemType(IType type) {
        return type instanceof PSimpleType;
    }

    /** Whether the type is a generic one such as ANY_NUM. */
    public static boolean isGenericType(IType type) {
        return type.getTypeName() != null && type.getTypeName().toUpperCase().startsWith("ANY");
    }

    /** Whether the node is (inside) the type of a structure member. */
    public static boolean isStructElement(Node node) {
        for (Node n = node; n != null && !(n instanceof ATypeDeclaration) && !(n instanceof PElem); n = n.parent()) {
            if (n instanceof AStructElement) {
                return true;
            }
        }
        return false;
    }

    public static TextPosition createTextPositionFromNode(TextNode node) {
        return new TextPosition(node.getPos(), node.getLine(), node.getPosEnd(), node.getLineEnd());
    }
}
