// Stand-in for the IEC 61131-3 front end's use tree proxy: builds the POU use tree of a project's AST.
package com.dravera.pas.hal.pouusetree;

import com.dravera.pas.hal.astvisitors.CalledPousGetter;
import com.dravera.pas.hal.astvisitors.PouNameGetter;
import com.dravera.pas.hal.iec1131parsers.node.PElem;
import com.dravera.pas.hal.iec1131parsers.node.Start;

import java.util.HashSet;
import java.util.Set;

public class UseTreeProxy {
    private final Start root;

    public UseTreeProxy(Start root) {
        this.root = root;
    }

    /** Root (the AST root) -> every element of the project -> the elements each uses, recursively. */
    public IPOUUsageNode getUseTree() {
        POUUsageNode tree = new POUUsageNode(null, root);
        for (PElem elem : root.getElems()) {
            tree.getChildren().add(build(elem, new HashSet<>()));
        }
        return tree;
    }

    private IPOUUsageNode build(PElem elem, Set<PElem> path) {
        PouNameGetter name = new PouNameGetter();
        elem.apply(name);
        POUUsageNode node = new POUUsageNode(name.getName(), elem);
        CalledPousGetter used = new CalledPousGetter();
        elem.apply(used);
        path.add(elem);
        for (PElem u : used.getUsedElements()) {
            if (!path.contains(u)) {
                node.getChildren().add(build(u, path));
            }
        }
        path.remove(elem);
        return node;
    }
}
