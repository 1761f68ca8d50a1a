package com.dravera.pas.hal.builder.runtimemodel.logic.jung.common;

import org.eclipse.emf.ecore.EObject;

/**
 * Vertex of the JUNG graph of a rung: wraps the ladder object it stands for.
 */
public class EVertex {

    /**
     * The wrapped ladder object.
     */
    private final EObject element;

    /**
     * @param element The ladder object this vertex stands for.
     */
    public EVertex(EObject element) {
        this.element = element;
    }

    /**
     * @return The wrapped ladder object.
     */
    public EObject getElement() {
        return element;
    }
}
