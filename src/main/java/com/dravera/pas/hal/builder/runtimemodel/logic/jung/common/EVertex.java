package com.dravera.pas.hal.builder.runtimemodel.logic.jung.common;

import org.eclipse.emf.ecore.EObject;

/**
 * Vertex of the JUNG graph of a rung: wraps the ladder object it stands for. A vertex without an
 * element passes the power flow on unchanged (a junction of wires, or an output that already
 * ran), or starts a subgraph by loading a value an earlier subgraph kept in a temporary.
 */
public class EVertex {

    private final EObject element;
    /**
     * The row of the vertex in the rung, 0 at the top.
     */
    private int y;
    /**
     * The temporary whose value this vertex loads, or null.
     */
    private final String load;
    /**
     * The temporary that keeps the value after this vertex for later subgraphs, or null.
     */
    private String store;

    public EVertex(EObject element) {
        this(element, 0, null);
    }

    public EVertex(EObject element, int y, String load) {
        this.element = element;
        this.y = y;
        this.load = load;
    }

    public EObject getElement() {
        return element;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public String getLoad() {
        return load;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }
}
