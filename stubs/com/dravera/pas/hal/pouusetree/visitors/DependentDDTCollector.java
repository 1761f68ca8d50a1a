// Stand-in for the IEC 61131-3 front end's DependentDDTCollector: the DDTs and globals (and functions, function blocks) below use tree nodes.
package com.dravera.pas.hal.pouusetree.visitors;

import com.dravera.pas.hal.iec1131parsers.node.AFunctionElem;
import com.dravera.pas.hal.iec1131parsers.node.AGlobalDeclarationsElem;
import com.dravera.pas.hal.iec1131parsers.node.AFunctionblockPou;
import com.dravera.pas.hal.iec1131parsers.node.APouElem;
import com.dravera.pas.hal.iec1131parsers.node.ATypesElem;
import com.dravera.pas.hal.iec1131parsers.node.PElem;
import com.dravera.pas.hal.pouusetree.IPOUUsageNode;

import java.util.HashSet;
import java.util.Set;

public class DependentDDTCollector extends POUUsageTreeVisitor {
    private final boolean withFunctions;
    private final Set<PElem> collected = new HashSet<>();

    /** @param withFunctions collect the used functions and function blocks as well */
    public DependentDDTCollector(boolean withFunctions) {
        this.withFunctions = withFunctions;
    }

    public Set<PElem> getDependentDDTsAndFunctions() {
        return collected;
    }

    @Override
    public void casePOUUsageNode(IPOUUsageNode node) {
        if (node.getASTNode() instanceof ATypesElem || node.getASTNode() instanceof AGlobalDeclarationsElem || withFunctions && (node.getASTNode() instanceof AFunctionElem
                || node.getASTNode() instanceof APouElem e && e.getPou() instanceof AFunctionblockPou)) {
            collected.add((PElem) node.getASTNode());
        }
        super.casePOUUsageNode(node);
    }
}
