// Stand-in for the IEC 61131-3 front end's AST production PType: a type specification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.extensions.IType;

public abstract class PType extends TextNode implements IType {
    private final String keyword;

    protected PType(String keyword, Node... children) {
        this.keyword = keyword;
        adopt(children);
    }

    @Override
    public TextNode getNode() {
        return this;
    }

    /** The declared name when this is the type of a TYPE declaration, else the type's own text. */
    @Override
    public String getTypeName() {
        return parent() instanceof ATypeDeclaration ? ((ATypeDeclaration) parent()).getName().getText() : toString();
    }

    @Override
    public String toString() {
        String rest = super.toString();
        return keyword == null ? rest : rest.isEmpty() ? keyword : keyword + " " + rest;
    }
}
