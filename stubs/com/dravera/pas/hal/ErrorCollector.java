// Stand-in for the IEC 61131-3 front end's ErrorCollector: gathers the errors attached to the nodes of a subtree.
package com.dravera.pas.hal;

import com.dravera.pas.hal.iec1131parsers.analysis.DepthFirstAdapter;
import com.dravera.pas.hal.iec1131parsers.extensions.TextError;
import com.dravera.pas.hal.iec1131parsers.node.Node;
import com.dravera.pas.hal.iec1131parsers.node.TextNode;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ErrorCollector extends DepthFirstAdapter {
    private final List<TextError> errors = new ArrayList<>();

    @Override
    public void defaultCase(Node node) {
        if (node instanceof TextNode) {
            errors.addAll(((TextNode) node).getErrors());
        }
        super.defaultCase(node);
    }

    public List<TextError> getTextErrors() {
        return errors;
    }

    /** The syntax errors found, or null when there are none. */
    public List<TextError> getSyntaxTextErrors() {
        List<TextError> syntax = errors.stream().filter(TextError::isSyntaxError).collect(Collectors.toList());
        return syntax.isEmpty() ? null : syntax;
    }
}
