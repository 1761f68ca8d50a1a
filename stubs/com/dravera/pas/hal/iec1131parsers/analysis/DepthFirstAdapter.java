// Stand-in for the IEC 61131-3 front end's DepthFirstAdapter: walks the tree, with defaultIn/defaultOut around each node.
package com.dravera.pas.hal.iec1131parsers.analysis;

import com.dravera.pas.hal.iec1131parsers.node.Node;
import com.dravera.pas.hal.iec1131parsers.node.Token;

import java.util.ArrayList;

public class DepthFirstAdapter extends AnalysisAdapter {
    public void defaultIn(Node node) {
    }

    public void defaultOut(Node node) {
    }

    /** Every case not overridden ends here: in, the children in order, out. Tokens have no in/out. */
    @Override
    public void defaultCase(Node node) {
        if (node instanceof Token) {
            return;
        }
        defaultIn(node);
        for (Node child : new ArrayList<>(node.getChildren())) {
            child.apply(this);
        }
        defaultOut(node);
    }
}
