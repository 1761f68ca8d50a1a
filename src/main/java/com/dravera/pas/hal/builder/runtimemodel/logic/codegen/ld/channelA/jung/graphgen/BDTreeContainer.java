package com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.jung.graphgen;

import com.dravera.pas.hal.builder.runtimemodel.logic.jung.common.EVertex;

/**
 * Holds the binary decomposition tree of one subgraph of a rung, as built by
 * {@link BDTreeGenerator} and turned into IL by the BDT code generator: a leaf is a vertex, an
 * inner node joins two parts in series (AND) or in parallel (OR). Null stands for a plain wire.
 */
public class BDTreeContainer {

    public enum Kind {
        LEAF, SERIES, PARALLEL
    }

    private final Kind kind;
    private final EVertex vertex;
    private final BDTreeContainer left;
    private final BDTreeContainer right;

    private BDTreeContainer(Kind kind, EVertex vertex, BDTreeContainer left, BDTreeContainer right) {
        this.kind = kind;
        this.vertex = vertex;
        this.left = left;
        this.right = right;
    }

    public static BDTreeContainer leaf(EVertex vertex) {
        return new BDTreeContainer(Kind.LEAF, vertex, null, null);
    }

    /**
     * A wire in series changes nothing, so the other part is returned; a wire in parallel
     * bridges the whole block, so a wire (null) is returned.
     */
    public static BDTreeContainer join(Kind kind, BDTreeContainer left, BDTreeContainer right) {
        if (left == null || right == null) {
            return kind == Kind.SERIES ? (left == null ? right : left) : null;
        }
        return new BDTreeContainer(kind, null, left, right);
    }

    public Kind getKind() {
        return kind;
    }

    public EVertex getVertex() {
        return vertex;
    }

    public BDTreeContainer getLeft() {
        return left;
    }

    public BDTreeContainer getRight() {
        return right;
    }
}
