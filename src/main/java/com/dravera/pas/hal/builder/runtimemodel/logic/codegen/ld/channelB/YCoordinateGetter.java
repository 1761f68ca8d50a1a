package com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelB;

import com.dravera.pas.iec1131.gui.editor.ld.model.lld.InputSocket;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.OutputSocket;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PLadderObject;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PowerRail;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.Rung;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.emf.ecore.EObject;

/**
 * Gives the ladder objects of a rung their Y coordinates, i.e. the rows they are drawn in: the
 * power rail is in row 0, the first object connected to an output stays in the row of that
 * output's object, and every further connected object opens a new row below all rows used so
 * far. Rows thus follow the order of the connections from top to bottom.
 */
public class YCoordinateGetter {

	private HashMap<PLadderObject, Short> yCoordinates = new HashMap<PLadderObject, Short>();
	/**
	 * The lowest row used so far; -1 before the first one.
	 */
	private short lastRow = -1;

	/**
	 * Forgets the coordinates of the previous rung.
	 */
	public void reset() {
		yCoordinates.clear();
		lastRow = -1;
	}

	/**
	 * @param rung The rung to lay out.
	 * @return The row of each ladder object reachable from a power rail of the rung.
	 */
	public HashMap<PLadderObject, Short> getYCoordinatesMap(Rung rung) {
		for (Iterator<EObject> contents = rung.eAllContents(); contents.hasNext();) {
			EObject content = contents.next();
			if (content instanceof PowerRail && !yCoordinates.containsKey(content)) {
				lastRow++;
				assignRow((PLadderObject) content, lastRow);
			}
		}
		return yCoordinates;
	}

	private void assignRow(PLadderObject ladderObject, short row) {
		yCoordinates.put(ladderObject, row);
		boolean firstSuccessor = true;
		for (OutputSocket output : ladderObject.getOutputSockets()) {
			for (InputSocket input : output.getInputs()) {
				PLadderObject successor = input != null ? input.getParent() : null;
				// An object reached by an earlier path keeps its row.
				if (successor != null && !yCoordinates.containsKey(successor)) {
					if (!firstSuccessor) {
						lastRow++;
					}
					assignRow(successor, firstSuccessor ? row : lastRow);
					firstSuccessor = false;
				}
			}
		}
	}
}
