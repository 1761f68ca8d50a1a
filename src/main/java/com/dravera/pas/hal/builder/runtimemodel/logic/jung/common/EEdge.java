package com.dravera.pas.hal.builder.runtimemodel.logic.jung.common;

/**
 * Edge of the JUNG graph of a rung: one connection between two ladder objects. JUNG needs a
 * distinct edge object per connection, so edges compare by identity.
 */
public class EEdge {
}
