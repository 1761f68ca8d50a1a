package com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.jung.graphgen;

/**
 * Holds the binary decomposition tree of one subgraph of a rung, as built by
 * {@link BDTreeGenerator} and turned into IL by the BDT code generator.
 */
public class BDTreeContainer {
}
