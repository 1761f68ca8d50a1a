// Stand-in for the IEC 61131-3 front end's POUUseTreeVisitorSpecifiedTypeUsed: the first POU below a use tree node
// whose declarations use the type the finder looks for.
package com.dravera.pas.hal.pouusetree.visitors;

import com.dravera.pas.hal.astvisitors.FixedTypeFinder;
import com.dravera.pas.hal.iec1131parsers.node.PElem;
import com.dravera.pas.hal.pouusetree.IPOUUsageNode;

import java.util.HashSet;

public class POUUseTreeVisitorSpecifiedTypeUsed extends POUUsageTreeVisitor {
    private final FixedTypeFinder typeFinder;
    private boolean onlyGivenPOUs;
    private HashSet<PElem> pous;
    private String nameOfPOU;

    /** @param pous the POUs to look into (all when null) */
    public POUUseTreeVisitorSpecifiedTypeUsed(HashSet<PElem> pous, FixedTypeFinder typeFinder) {
        this.pous = pous;
        this.onlyGivenPOUs = pous != null;
        this.typeFinder = typeFinder;
    }

    /** Forgets the result; with onlyGivenPOUs only the POUs in pous are looked into. */
    public void reset(boolean onlyGivenPOUs, HashSet<PElem> pous) {
        this.onlyGivenPOUs = onlyGivenPOUs;
        this.pous = pous;
        nameOfPOU = null;
    }

    /** The name of the first POU found using the type, or null. */
    public String getNameOfPOUContainingSpecifiedType() {
        return nameOfPOU;
    }

    @Override
    public void casePOUUsageNode(IPOUUsageNode node) {
        if (nameOfPOU != null) {
            return;
        }
        if (node.getASTNode() instanceof PElem && (!onlyGivenPOUs || pous != null && pous.contains(node.getASTNode()))) {
            typeFinder.reset();
            node.getASTNode().apply(typeFinder);
            if (typeFinder.isFound()) {
                nameOfPOU = node.getNodeName();
                return;
            }
        }
        super.casePOUUsageNode(node);
    }
}
