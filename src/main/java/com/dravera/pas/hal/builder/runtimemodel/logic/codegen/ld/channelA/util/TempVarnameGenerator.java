package com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.util;

import com.dravera.pas.hal.AstController;
import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.ILCodeConsts;
import com.dravera.pas.hal.iec1131parsers.analysis.DepthFirstAdapter;
import com.dravera.pas.hal.iec1131parsers.node.ALDDiagramBody;
import com.dravera.pas.hal.iec1131parsers.node.TTkIdentifier;
import com.dravera.pas.hal.iec1131parsers.node.TextNode;
import com.dravera.pas.hal.internal.visitors.proxys.ILLabelCollectorProxy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Hands out names for generated variables and labels that clash with nothing in a POU: neither
 * with its identifiers nor with its labels, nor with a name handed out before. IEC 61131-3 names
 * are case-insensitive, so names are compared upper-cased.
 */
public class TempVarnameGenerator {

    /**
     * Separates a taken name from the number appended to it, e.g. "tmp" becomes "tmp_0".
     */
    private static final String INDEX_SEPARATOR = "_"; //$NON-NLS-1$

    /**
     * The upper-cased names that are taken: identifiers and labels of the POU and every name
     * handed out so far.
     */
    private final Set<String> usedNames = new HashSet<String>();

    /**
     * @param astController Gives the label collector proxy of the AST.
     * @param pou The POU (node or element) whose names must not be clashed with.
     */
    public TempVarnameGenerator(AstController astController, TextNode pou) {
        // A missing POU has no names to avoid.
        if (pou != null) {
            pou.apply(new IdentifierCollector());
            LabelNameCollector labelNameCollector = new LabelNameCollector(this,
                    astController.getILLabelCollectorProxy());
            pou.apply(labelNameCollector);
            reserveLabels(labelNameCollector.getLabelNames());
        }
    }

    /**
     * Reserves each label as written and with the suffix that generated code gives user labels
     * (see {@link ILCodeConsts#updateWithSuffix(String)}).
     */
    private void reserveLabels(Set<String> labels) {
        for (String label : labels) {
            if (label != null) {
                usedNames.add(label.toUpperCase());
                usedNames.add(ILCodeConsts.updateWithSuffix(label).toUpperCase());
            }
        }
    }

    /**
     * Gives baseName itself if it is free, otherwise baseName with the first free index appended
     * ("tmp", then "tmp_0", "tmp_1", ...). The name returned is taken from then on.
     *
     * @param baseName The wanted name.
     * @return A name that clashes with nothing in the POU nor with earlier results.
     */
    public String getNonConflictingName(String baseName) {
        String name = baseName;
        int index = 0;
        while (usedNames.contains(name.toUpperCase())) {
            name = baseName + INDEX_SEPARATOR + index;
            index++;
        }
        usedNames.add(name.toUpperCase());
        return name;
    }

    /**
     * Collects the text of every identifier of the visited POU: variable, type, instance and
     * POU names.
     */
    private class IdentifierCollector extends DepthFirstAdapter {
        @Override
        public void caseTTkIdentifier(TTkIdentifier node) {
            usedNames.add(node.getText().toUpperCase());
        }
    }

    /**
     * Collects the label names of ALD diagram bodies via the label collector
     * proxy, to avoid clashes when generating temporary labels.
     */
    static class LabelNameCollector extends DepthFirstAdapter {
        /**
         * Contains all the label names.
         */
        private Set<String> labelNames;
    
        /**
         * The label collector proxy.
         */
        private ILLabelCollectorProxy labelCollectorProxy = null;

        /**
         * The owning generator.
         */
        final TempVarnameGenerator generator;
    
        /**
         * Constructor.
         * @param generator The owning generator.
         * @param labelCollectorProxy The label collector proxy.
         */
        LabelNameCollector(TempVarnameGenerator generator,
                ILLabelCollectorProxy labelCollectorProxy) {
            super();
            this.generator = generator;
            this.labelCollectorProxy = labelCollectorProxy;
            this.labelNames = new HashSet<String>();
        }
    
        /**
         * Gets the label names.
         * @return The label names.
         */
        Set<String> getLabelNames() {
            return labelNames;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void caseALDDiagramBody(ALDDiagramBody node) {
            // gather the labels of this ALD body so that temporary labels are not duplicated
            HashMap logicalProxyLabelNames = labelCollectorProxy
                    .getLabelsFor(node);
            // A null result from the proxy means this body adds no labels. Only the map keys are used,
            // and the set drops duplicate names across bodies.
            if (logicalProxyLabelNames != null) {
                labelNames.addAll(logicalProxyLabelNames.keySet());
            }
        }
    }
}
