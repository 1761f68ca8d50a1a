// Stand-in for the IEC 61131-3 front end's ITUtils: whether a node closes a recursive type/instance chain.
package com.dravera.pas.hal.instancetree.degenerated;

import com.dravera.pas.hal.iec1131parsers.node.Node;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class ITUtils {
    static final Set<Node> RECURSION_ERRORS = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private ITUtils() {
    }

    /** True for a type reference found recursive by the last instance tree build (see DegeneratedInstanceTreeProxy). */
    public static boolean isRecursionErrorOnNode(Node node) {
        return RECURSION_ERRORS.contains(node);
    }
}
