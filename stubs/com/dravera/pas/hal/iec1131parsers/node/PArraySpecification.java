// Stand-in for the IEC 61131-3 front end's AST production PArraySpecification: the element type of an array.
package com.dravera.pas.hal.iec1131parsers.node;

public abstract class PArraySpecification extends TextNode {
    private final String keyword;

    protected PArraySpecification(String keyword, Node... children) {
        this.keyword = keyword;
        adopt(children);
    }

    @Override
    public String toString() {
        return keyword != null ? keyword : super.toString();
    }
}
