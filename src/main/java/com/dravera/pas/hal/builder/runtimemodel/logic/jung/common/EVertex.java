package com.dravera.pas.hal.builder.runtimemodel.logic.jung.common;

import org.eclipse.emf.ecore.EObject;

/**
 * Vertex of the JUNG graph of a rung: wraps the ladder object it stands for. A vertex without an
 * element passes the power flow on unchanged: it loads its temporary if it has one (a value
 * computed in an earlier subgraph), otherwise it is a plain wire.
 */
public class EVertex {

    private final EObject element;
    /**
     * The row of the vertex in the rung, 0 at the top.
     */
    private int y;
    /**
     * With an element: the temporary that keeps the element's result for later subgraphs.
     * Without one: the temporary to load.
     */
    private String temp;

    public EVertex(EObject element) {
        this.element = element;
    }

    public EVertex(EObject element, int y, String temp) {
        this.element = element;
        this.y = y;
        this.temp = temp;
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

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }
}
