// Stand-in for the IEC 61131-3 front end's FixedTypeFinder: whether declarations use a fixed point type (FIXED, LFIXED).
package com.dravera.pas.hal.astvisitors;

import com.dravera.pas.hal.iec1131parsers.analysis.DepthFirstAdapter;
import com.dravera.pas.hal.iec1131parsers.extensions.IType;
import com.dravera.pas.hal.iec1131parsers.node.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FixedTypeFinder extends DepthFirstAdapter {
    private static final List<Class<? extends Node>> FIXED = List.of(AFixedVariable.class, ALfixedVariable.class,
            ASafeFixedVariable.class, ASafeLfixedVariable.class, AFixedExternalVariable.class, ALfixedExternalVariable.class,
            ASafeFixedExternalVariable.class, ASafeLfixedExternalVariable.class, AFixedSimpleType.class, ALfixedSimpleType.class,
            ASafeFixedSimpleType.class, ASafeLfixedSimpleType.class, AFixedArraySpecification.class,
            ALfixedArraySpecification.class, ASafeFixedArraySpecification.class, ASafeLfixedArraySpecification.class);
    private final boolean followTypes;
    private final Set<Node> followed = new HashSet<>();
    private boolean found;

    /** @param followTypes also look into the declarations of the DDTs that are used (function blocks are POUs of their own) */
    public FixedTypeFinder(boolean followTypes) {
        this.followTypes = followTypes;
    }

    public boolean isFound() {
        return found;
    }

    public void reset() {
        found = false;
        followed.clear();
    }

    @Override
    public void defaultIn(Node node) {
        found |= FIXED.contains(node.getClass());
    }

    @Override
    public void caseAUserType(AUserType node) {
        IType type = node.getType();
        if (followTypes && type != null && !(type instanceof AFunctionblockPou) && followed.add(type.getNode())) {
            type.getNode().apply(this);
        }
    }

    @Override
    public void caseACodeSection(ACodeSection node) {
    }
}
