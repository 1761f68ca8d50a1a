// Stand-in for the IEC 61131-3 front end's AST node TextNode: a node with a source range, an element id and errors.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.AstController;
import com.dravera.pas.hal.iec1131parsers.extensions.TextError;

import java.util.ArrayList;
import java.util.List;

public abstract class TextNode extends Node {
    private String id;
    private final List<TextError> errors = new ArrayList<>();

    /** The project id of the source element (POU, DDT, globals) this node belongs to; null in libraries. */
    public String getId() {
        return id != null || !(parent() instanceof TextNode) ? id : ((TextNode) parent()).getId();
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<TextError> getErrors() {
        return errors;
    }

    public AstController getAstControllerFor() {
        return root() instanceof Start ? ((Start) root()).getAstController() : null;
    }

    private TextNode edge(boolean first) {
        List<Node> c = getChildren();
        return c.isEmpty() ? null : (TextNode) c.get(first ? 0 : c.size() - 1);
    }

    public int getLine() {
        return edge(true) == null ? -1 : edge(true).getLine();
    }

    public int getPos() {
        return edge(true) == null ? -1 : edge(true).getPos();
    }

    public int getLineEnd() {
        return edge(false) == null ? -1 : edge(false).getLineEnd();
    }

    public int getPosEnd() {
        return edge(false) == null ? -1 : edge(false).getPosEnd();
    }
}
