/*
 * Builds the text used for ladder diagram CRC calculation by running one CrcLDSourceVisitor over
 * every non-comment rung in diagram order, calling endRung after each, then appending the end
 * keyword for the POU type. A single rung can also be rendered alone, without the end keyword.
 */
package com.dravera.pas.has.builder.runtimemodel.logic.crc;

import com.dravera.pas.hal.types.PouSpecificType;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.LadderDiagram;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PLadderObject;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.Rung;

import org.eclipse.emf.common.util.EList;

public class CrcLDSourceGenerator {

  public String generateLadderDiagramCRCSource(LadderDiagram diagram, PouSpecificType pouType) {
    StringBuilder builder = new StringBuilder();
    CrcLDSourceVisitor<PLadderObject> visitor = new CrcLDSourceVisitor<PLadderObject>();
    EList<Rung> rungsExcludingComments = diagram.getRungsExcludingComments();
    for (Rung rung : rungsExcludingComments) {
      visitRung(visitor, rung);
    }
    builder.append(visitor.getSource());
    builder.append(GraphLangCrcUtils.getEndKeyword(pouType));
    return builder.toString();
  }

  private void visitRung(CrcLDSourceVisitor<PLadderObject> visitor, Rung rung) {
    // Each rung gets its own iterator, but the visitor is shared, so its source keeps growing
    // across rungs.
    new CrcCalculationIterator(rung).visitOnce(visitor);
    visitor.endRung();
  }

  public String generateRungCRCSource(Rung rung) {
    CrcLDSourceVisitor<PLadderObject> visitor = new CrcLDSourceVisitor<PLadderObject>();
    visitRung(visitor, rung);
    return visitor.getSource();
  }
}
