/*
 * Turns the non-comment rungs of one ladder diagram into generated source text for the POU named
 * at construction. The constructor finds that POU through a visitor and builds one temp-array
 * access generator that every later step shares. For each rung, apply() builds a directed graph,
 * splits it into subgraphs, converts each subgraph into a tree and generates code from the trees.
 * It then appends that code under a numbered rung comment and a label. After the last rung it
 * appends the POU's end text. The temp-variable section and temp labels are read afterwards from
 * the shared generator.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld;

import com.dravera.pas.hal.AstController;
import com.dravera.pas.hal.astvisitors.NamedPouGetter;
import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.BDTCodeGenerator;
import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.jung.graphgen.BDTreeContainer;
import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.jung.graphgen.BDTreeGenerator;
import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.jung.graphgen.SubgraphSplitter;
import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.jung.graphgen.TTSPGenerator;
import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.util.TempArrayAccessGenerator;
import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.util.TempVarnameGenerator;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.EscapedErrorException;
import com.dravera.pas.hal.builder.runtimemodel.logic.jung.common.EEdge;
import com.dravera.pas.hal.builder.runtimemodel.logic.jung.common.EVertex;
import com.dravera.pas.hal.builder.runtimemodel.logic.jung.common.JLDGraphUtil;
import com.dravera.pas.hal.iec1131parsers.node.AFunctionElem;
import com.dravera.pas.hal.iec1131parsers.node.TextNode;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.LadderDiagram;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.Rung;
import com.dravera.pas.iec1131.gui.editor.ld.model.utils.PathDepthFirstIterator;

import edu.uci.ics.jung.graph.DirectedGraph;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ChACodegenController {

    /**
     * Shared by the subgraph splitter, tree generator and code generator of every rung, and the
     * source of the temp array name, upper index and labels reported afterwards.
     */
    private TempArrayAccessGenerator arrayAccessGenerator;
    private LadderDiagram ladderDiagram;
    private String pouName;
    private AstController astController;
    /**
     * Only ever appended to, so a second call to apply() adds a second copy of every rung and of
     * the teardown.
     */
    private StringBuffer generatedSource;
    private TextNode namedPou;
    /**
     * Counts rungs from 0 in processing order; it appears in each rung comment and in default
     * labels.
     */
    private int rungCounter;

    private final static String newline = "\n";
    private final static String labelSuffix = ":";
    private final static String arrayDeclPrefix = " : ARRAY[0..";
    private final static String arrayDeclSuffix = "] OF BOOL;\n";
    private final static String rungCommentStart = "(* ==== rung (";
    private final static String rungCommentEnd = ") ==== *)\n";
    private final static String teardownComment = "(* ==== teardown ==== *)\n";

    private final static String varTempKeyword = "VAR_TEMP";
    private final static String varKeyword = "VAR";
    private final static String endVarKeyword = "END_VAR";

    public ChACodegenController(AstController astController, LadderDiagram ladderDiagram, String pouName) {
        this.astController = astController;
        this.ladderDiagram = ladderDiagram;
        this.pouName = pouName;
        this.generatedSource = new StringBuffer();
        this.rungCounter = 0;
        initialize();
    }

    /**
     * The named POU is looked up first because TempVarnameGenerator needs it, and the array access
     * generator in turn wraps that name generator.
     */
    private void initialize() {
        NamedPouGetter namedPouGetter = new NamedPouGetter(pouName);
        this.astController.apply(namedPouGetter);
        namedPou = namedPouGetter.getNamedPou();
        TempVarnameGenerator tempVarnameGenerator = new TempVarnameGenerator(this.astController, namedPou);
        this.arrayAccessGenerator = new TempArrayAccessGenerator(tempVarnameGenerator);
    }

    /**
     * Rungs are handled in list order, with comment rungs left out so they take no rung number;
     * the teardown is appended once, after all rungs.
     */
    public void apply() throws EscapedErrorException {
        for (Iterator<Rung> iterator = ladderDiagram.getRungsExcludingComments().iterator(); iterator.hasNext();) {
            Rung rung = iterator.next();
            generateRung(rung);
        }
        appendTeardown();
    }

    public StringBuffer getGeneratedSource() {
        return generatedSource;
    }

    public StringBuffer getTempVarSection() {
        return getTempVarSection(arrayAccessGenerator.getUpperIndex());
    }

    /**
     * Returns null for a negative upper index. Otherwise, with upper index 3 it yields a VAR_TEMP
     * line, "<name> : ARRAY[0..3] OF BOOL;" and END_VAR, each ending in "\n". A function POU gets
     * VAR instead of VAR_TEMP.
     */
    public StringBuffer getTempVarSection(int upperIndex) {
        if (upperIndex < 0) {
            return null;
        }
        StringBuffer tempVarSection = new StringBuffer();
        // Casting to Object lets this instanceof compile however TextNode and AFunctionElem are
        // related.
        if ((Object) namedPou instanceof AFunctionElem) {
            tempVarSection.append(varKeyword).append(newline);
        }
        else {
            tempVarSection.append(varTempKeyword).append(newline);
        }
        appendArrayDeclaration(tempVarSection, arrayAccessGenerator.getArrayVarName(), upperIndex);
        tempVarSection.append(endVarKeyword).append(newline);
        return tempVarSection;
    }

    private void appendArrayDeclaration(StringBuffer tempVarSection, String name, int upperIndex) {
        tempVarSection.append(name);
        tempVarSection.append(arrayDeclPrefix);
        tempVarSection.append(upperIndex);
        tempVarSection.append(arrayDeclSuffix);
    }

    private void generateRung(Rung rung) throws EscapedErrorException {
        List<BDTreeContainer> trees = buildRungTrees(rung);
        // All trees of one rung go to a single code generator, so the rung yields one block of
        // code.
        BDTCodeGenerator codeGen = new BDTCodeGenerator(trees, arrayAccessGenerator, namedPou);
        codeGen.generate();
        appendRungHeader(rung.getLabel().getName(), codeGen.getCode());
    }

    private void appendRungHeader(String rungLabel, String rungCode) {
        generatedSource.append(rungCommentStart).append(rungCounter).append(rungCommentEnd);
        // An unlabelled rung gets "Rung_<counter>" passed through the generator's non-conflicting
        // name check, while a user label gets "_x" appended, so "Start" becomes "Start_x".
        if (rungLabel == null || rungLabel.length() == 0) {
            generatedSource.append(arrayAccessGenerator.getNonConflictingLabelName("Rung_" + rungCounter, false))
                    .append(labelSuffix).append(newline);
        }
        else {
            generatedSource.append(ILCodeConsts.updateWithSuffix(rungLabel)).append(labelSuffix).append(newline);
        }
        // Incremented after the header is written, so the first rung is numbered 0 in both its
        // comment and its default label.
        rungCounter++;
        generatedSource.append(rungCode).append(newline);
    }

    private void appendTeardown() {
        // Whatever end text the visitor finds on the named POU closes the generated source.
        EndPOUGetter endPou = new EndPOUGetter();
        namedPou.apply(endPou);
        generatedSource.append(endPou.getEndPOU());
    }

    /**
     * This method splits the rung into subgraphs and then converts the
     * subgraphs to binary trees.
     * 
     * @return A list of trees extracted from the subgraphs of the given rung.
     * @throws EscapedErrorException
     */
    private List<BDTreeContainer> buildRungTrees(Rung rung) throws EscapedErrorException {
        List<DirectedGraph<EVertex, EEdge>> subgraphs = splitRungIntoSubgraphs(rung);
        // Created on the first subgraph and reset for each later one, so a rung with no subgraphs
        // yields an empty list.
        BDTreeGenerator treeGen = null;
        List<BDTreeContainer> trees = new ArrayList<BDTreeContainer>();
        for (DirectedGraph<EVertex, EEdge> subgraph : subgraphs) {
            if (treeGen == null) {
                treeGen = new BDTreeGenerator(subgraph, arrayAccessGenerator);
            }
            else {
                treeGen.resetWithGraph(subgraph);
            }
            treeGen.apply();
            trees.add(treeGen.getTree());
        }
        return trees;
    }

    private List<DirectedGraph<EVertex, EEdge>> splitRungIntoSubgraphs(Rung rung) throws EscapedErrorException {
        // The depth-first path visit fills the generator's graph, and only then are complex
        // connections processed and Y coordinates generated on that graph.
        TTSPGenerator ttspGenerator = new TTSPGenerator<>();
        PathDepthFirstIterator iter = new PathDepthFirstIterator(rung);
        iter.visitOnce(ttspGenerator);
        ttspGenerator.processComplexConnections(ttspGenerator.getGraph());
        ttspGenerator.generateYCoordinates();
        DirectedGraph<EVertex, EEdge> graph = ttspGenerator.getGraph();
        // The splitter works on the finished graph, starting from the vertex that
        // JLDGraphUtil.findPR returns.
        SubgraphSplitter splitter = new SubgraphSplitter(graph, arrayAccessGenerator, JLDGraphUtil.findPR(graph));
        splitter.apply();
        return splitter.getSubGraphs();
    }

    /**
     * The same value that getTempVarSection() uses to size the array, so a negative result means
     * no temp section.
     */
    public int getTempVarUpperBound() {
        return arrayAccessGenerator.getUpperIndex();
    }

    public Set<String> getTempLabels() {
        return arrayAccessGenerator.getTempLabels();
    }

}
