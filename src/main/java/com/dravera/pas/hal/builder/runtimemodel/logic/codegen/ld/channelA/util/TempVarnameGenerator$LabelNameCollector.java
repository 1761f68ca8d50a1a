package com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.util;

import com.dravera.pas.hal.iec1131parsers.analysis.DepthFirstAdapter;
import com.dravera.pas.hal.iec1131parsers.node.ALDDiagramBody;
import com.dravera.pas.hal.internal.visitors.proxys.ILLabelCollectorProxy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Collects the label names of ALD diagram bodies via the label collector
 * proxy, to avoid clashes when generating temporary labels.
 */
class TempVarnameGenerator$LabelNameCollector extends DepthFirstAdapter {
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
    TempVarnameGenerator$LabelNameCollector(TempVarnameGenerator generator,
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
