/*
 * Renders an SFC diagram as CRC source text by walking from the diagram's source node with
 * CrcSfcCalculationIterator, visiting each distinct node once, then appending the end keyword for
 * the POU type.
 */
package com.dravera.pas.has.builder.runtimemodel.logic.crc;

import com.dravera.pas.hal.types.PouSpecificType;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.IWithMultipleConnections;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.SFCDiagram;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.util.SfcModelUtil;

public class CrcSfcSourceGenerator {
  public String generateSfcDiagramCRCSource(SFCDiagram diagram, PouSpecificType pouType) {
    StringBuilder builder = new StringBuilder();
    CrcSfcSourceVisitor visitor = new CrcSfcSourceVisitor();
    IWithMultipleConnections sourceNode = SfcModelUtil.getSourceNode(diagram);
    // Node order in the text follows the depth-first order of outputs.
    new CrcSfcCalculationIterator(sourceNode).visitOnce(visitor);
    builder.append(visitor.getSource());
    builder.append(GraphLangCrcUtils.getEndKeyword(pouType));
    return builder.toString();
  }
}
