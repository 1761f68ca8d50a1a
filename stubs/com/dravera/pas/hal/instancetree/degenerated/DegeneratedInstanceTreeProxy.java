// Stand-in for the IEC 61131-3 front end's degenerated instance tree proxy: follows every type reference (FB instances,
// DDT members) from the elements of a tree and marks the references that lead back into a type being expanded.
package com.dravera.pas.hal.instancetree.degenerated;

import com.dravera.pas.hal.iec1131parsers.analysis.DepthFirstAdapter;
import com.dravera.pas.hal.iec1131parsers.extensions.IType;
import com.dravera.pas.hal.iec1131parsers.node.ACodeSection;
import com.dravera.pas.hal.iec1131parsers.node.ATypeReference;
import com.dravera.pas.hal.iec1131parsers.node.AUserType;
import com.dravera.pas.hal.iec1131parsers.node.Node;
import com.dravera.pas.hal.iec1131parsers.node.TextNode;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DegeneratedInstanceTreeProxy {
    /** Expands the types used under root; returns the type references marked as recursive. */
    public Set<Node> getITFor(Node root, boolean rebuild) {
        if (rebuild) {
            ITUtils.RECURSION_ERRORS.clear();
        }
        new Expander().expand(root);
        return Collections.unmodifiableSet(ITUtils.RECURSION_ERRORS);
    }

    private static final class Expander extends DepthFirstAdapter {
        private final Set<Node> open = new HashSet<>();
        private final Set<Node> done = new HashSet<>();

        void expand(Node node) {
            open.add(node);
            node.apply(this);
            open.remove(node);
            done.add(node);
        }

        private void follow(Node ref, IType type) {
            TextNode decl = type == null ? null : type.getNode();
            if (decl != null && (open.contains(decl) || isAncestor(decl, ref))) {
                ITUtils.RECURSION_ERRORS.add(ref);
            } else if (decl != null && !done.contains(decl)) {
                expand(decl);
            }
        }

        private static boolean isAncestor(Node a, Node n) {
            for (Node p = n; p != null; p = p.parent()) {
                if (p == a) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void caseAUserType(AUserType node) {
            follow(node, node.getType());
        }

        @Override
        public void caseATypeReference(ATypeReference node) {
            follow(node, node.getType());
        }

        @Override
        public void caseACodeSection(ACodeSection node) {
        }
    }
}
