package com.dravera.pas.hal.builder.runtimemodel.logic.jung.common;

/**
 * Edge of the JUNG graph of a rung: one connection between two ladder objects. JUNG needs a
 * distinct edge object per connection, so edges compare by identity.
 */
public class EEdge {

    /**
     * The place of the connection in the rung's walk (output socket order); it orders the
     * branches leaving a vertex from top to bottom.
     */
    private final int index;

    public EEdge(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
