package com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA;

import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.ILCodeConsts;
import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.jung.graphgen.BDTreeContainer;
import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.jung.graphgen.BDTreeContainer.Kind;
import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.util.TempArrayAccessGenerator;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.EscapedErrorException;
import com.dravera.pas.hal.builder.runtimemodel.logic.jung.common.EVertex;
import com.dravera.pas.hal.iec1131parsers.node.TextNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Generates the channel A IL code of one rung from the binary decomposition trees of its
 * subgraphs, in list order; the ladder objects are rendered by the {@link NodeILGenerator}
 * ("AND a" for a contact, "ST q" for a coil, ...). A series is its parts one after the other; a
 * parallel block becomes "AND (", the upper branch, "OR (" lower branch ")" for each further
 * branch, and ")"; a branch starts from "LD TRUE", folded into its first contact.
 */
public class BDTCodeGenerator {

    private static final String NEWLINE = "\n"; //$NON-NLS-1$
    private static final String LOAD_TRUE = ILCodeConsts.LD + " " + ILCodeConsts.TRUE; //$NON-NLS-1$
    /**
     * "LD TRUE" followed by "AND x" or "ANDN x" (x not a parenthesis) is "LD x" or "LDN x".
     */
    private static final Pattern LOAD_TRUE_AND = Pattern.compile("^LD TRUE\nAND(N?) (?!\\()"); //$NON-NLS-1$

    private List<BDTreeContainer> trees;
    private StringBuilder code;
    private NodeILGenerator<?> nodeGenerator;

    /**
     * @param trees The trees of the rung's subgraphs.
     * @param arrayAccessGenerator Hands out temporaries and labels.
     * @param namedPou The POU the rung belongs to, used to resolve type conversion functions.
     */
    public BDTCodeGenerator(List<BDTreeContainer> trees, TempArrayAccessGenerator arrayAccessGenerator,
            TextNode namedPou) {
        this.trees = trees;
        this.nodeGenerator = new NodeILGenerator<Object>(arrayAccessGenerator, namedPou);
        this.code = new StringBuilder();
    }

    /**
     * Generates the code of all trees.
     *
     * @throws EscapedErrorException If the rung holds an element channel A cannot translate.
     */
    public void generate() throws EscapedErrorException {
        code.setLength(0);
        for (BDTreeContainer tree : trees) {
            String treeCode = fold(generate(tree));
            if (!treeCode.isEmpty()) {
                code.append(code.length() == 0 ? "" : NEWLINE).append(treeCode); //$NON-NLS-1$
            }
        }
    }

    private String generate(BDTreeContainer tree) throws EscapedErrorException {
        if (tree.getKind() == Kind.LEAF) {
            return generate(tree.getVertex());
        }
        if (tree.getKind() == Kind.SERIES) {
            return lines(generate(tree.getLeft()), generate(tree.getRight()));
        }
        List<BDTreeContainer> branches = new ArrayList<BDTreeContainer>();
        collectBranches(tree, branches);
        StringBuilder block = new StringBuilder(ILCodeConsts.AND.toString()).append(ILCodeConsts.S)
                .append(ILCodeConsts.LPAREN).append(NEWLINE);
        block.append(fold(lines(LOAD_TRUE, generate(branches.get(0)))));
        for (BDTreeContainer branch : branches.subList(1, branches.size())) {
            String branchCode = fold(lines(LOAD_TRUE, generate(branch)));
            block.append(NEWLINE);
            // A one-line branch "LD x" / "LDN x" becomes "OR x" / "ORN x".
            if (branchCode.indexOf('\n') < 0) {
                block.append(ILCodeConsts.OR).append(branchCode.substring(ILCodeConsts.LD.toString().length()));
            }
            else {
                block.append(ILCodeConsts.OR).append(ILCodeConsts.S).append(ILCodeConsts.LPAREN).append(NEWLINE)
                        .append(branchCode).append(NEWLINE).append(ILCodeConsts.RPAREN);
            }
        }
        return block.append(NEWLINE).append(ILCodeConsts.RPAREN).toString();
    }

    private static void collectBranches(BDTreeContainer tree, List<BDTreeContainer> branches) {
        if (tree.getKind() == Kind.PARALLEL) {
            collectBranches(tree.getLeft(), branches);
            collectBranches(tree.getRight(), branches);
        }
        else {
            branches.add(tree);
        }
    }

    /**
     * A vertex loads its temporary or is rendered by the node generator (nothing for a wire),
     * then stores the result if a later subgraph needs it.
     */
    private String generate(EVertex vertex) throws EscapedErrorException {
        String vertexCode = ""; //$NON-NLS-1$
        if (vertex.getLoad() != null) {
            vertexCode = ILCodeConsts.LD + " " + vertex.getLoad(); //$NON-NLS-1$
        }
        else if (vertex.getElement() != null) {
            nodeGenerator.apply(vertex.getElement());
            vertexCode = nodeGenerator.getCode();
            if (vertexCode.isEmpty()) {
                throw new EscapedErrorException("Channel A cannot translate the LD element " //$NON-NLS-1$
                        + vertex.getElement().eClass().getName());
            }
        }
        return vertex.getStore() == null ? vertexCode : lines(vertexCode, ILCodeConsts.ST + " " + vertex.getStore()); //$NON-NLS-1$
    }

    private static String lines(String first, String second) {
        return first.isEmpty() || second.isEmpty() ? first + second : first + NEWLINE + second;
    }

    /**
     * Folds a leading "LD TRUE" into what follows: "AND x" becomes "LD x", and a block "AND (" ...
     * ")" becomes its content, since TRUE AND (x) is x.
     */
    private static String fold(String code) {
        if (code.startsWith(LOAD_TRUE + NEWLINE + ILCodeConsts.AND + ILCodeConsts.S + ILCodeConsts.LPAREN + NEWLINE)) {
            String[] lines = code.split(NEWLINE);
            int depth = 0;
            for (int i = 1; i < lines.length; i++) {
                depth += lines[i].endsWith(ILCodeConsts.LPAREN.toString()) ? 1
                        : lines[i].equals(ILCodeConsts.RPAREN.toString()) ? -1 : 0;
                if (depth == 0) {
                    List<String> folded = new ArrayList<String>(Arrays.asList(lines).subList(2, lines.length));
                    folded.remove(i - 2);
                    return String.join(NEWLINE, folded);
                }
            }
        }
        return LOAD_TRUE_AND.matcher(code).replaceFirst("LD$1 "); //$NON-NLS-1$
    }

    /**
     * @return The code of the last {@link #generate()}.
     */
    public String getCode() {
        return code.toString();
    }
}
