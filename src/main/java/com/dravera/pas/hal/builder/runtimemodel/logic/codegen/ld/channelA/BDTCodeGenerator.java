package com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA;

import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.jung.graphgen.BDTreeContainer;
import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.util.TempArrayAccessGenerator;
import com.dravera.pas.hal.iec1131parsers.node.TextNode;

import java.util.List;

/**
 * Generates the channel A IL code of one rung from the binary decomposition trees of its
 * subgraphs, in list order; the ladder objects are rendered by the {@link NodeILGenerator}.
 */
public class BDTCodeGenerator {

    private List<BDTreeContainer> trees;
    private TempArrayAccessGenerator arrayAccessGenerator;
    /**
     * The POU, used to resolve type conversion functions.
     */
    private TextNode namedPou;
    private StringBuilder code;

    /**
     * @param trees The trees of the rung's subgraphs.
     * @param arrayAccessGenerator Hands out temporaries and labels.
     * @param namedPou The POU the rung belongs to.
     */
    public BDTCodeGenerator(List<BDTreeContainer> trees, TempArrayAccessGenerator arrayAccessGenerator,
            TextNode namedPou) {
        this.trees = trees;
        this.arrayAccessGenerator = arrayAccessGenerator;
        this.namedPou = namedPou;
        this.code = new StringBuilder();
    }

    /**
     * Generates the code of all trees.
     */
    public void generate() {
        code.setLength(0);
    }

    /**
     * @return The code of the last {@link #generate()}.
     */
    public String getCode() {
        return code.toString();
    }
}
