package com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.util;

import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.ILCodeConsts;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Hands out the elements of the temporary BOOL array of a POU, one per request ("tmp[0]",
 * "tmp[1]", ...), and counts its upper index for the declaration. Labels go through the same
 * {@link TempVarnameGenerator}, so they clash neither with the POU nor with each other.
 */
public class TempArrayAccessGenerator {

    /**
     * The wanted name of the temporary array; the generator appends an index if it is taken.
     */
    private static final String ARRAY_BASE_NAME = "tmp"; //$NON-NLS-1$

    private final TempVarnameGenerator varnameGenerator;
    private final String arrayVarName;
    /**
     * The highest index handed out so far; -1 while the array is unused.
     */
    private int upperIndex;
    /**
     * The labels handed out for temporary code, in the order handed out.
     */
    private final Set<String> tempLabels;

    /**
     * @param varnameGenerator Gives the array name and the labels.
     */
    public TempArrayAccessGenerator(TempVarnameGenerator varnameGenerator) {
        this.varnameGenerator = varnameGenerator;
        this.arrayVarName = varnameGenerator.getNonConflictingName(ARRAY_BASE_NAME);
        this.upperIndex = -1;
        this.tempLabels = new LinkedHashSet<String>();
    }

    /**
     * @return The next unused element of the temporary array, e.g. "tmp[0]" on the first call.
     */
    public String generateTempArrayAccess() {
        upperIndex++;
        return arrayVarName + ILCodeConsts.LSB + upperIndex + ILCodeConsts.RSB;
    }

    /**
     * @return The highest index handed out, or -1 if the array was never used.
     */
    public int getUpperIndex() {
        return upperIndex;
    }

    /**
     * @return The name of the temporary array.
     */
    public String getArrayVarName() {
        return arrayVarName;
    }

    /**
     * @param baseName The wanted label, e.g. "Rung_0".
     * @param temporary True for labels inside generated code (not marking a rung); these are
     *            listed by {@link #getTempLabels()}.
     * @return baseName, or baseName with an index appended if it is taken.
     */
    public String getNonConflictingLabelName(String baseName, boolean temporary) {
        String labelName = varnameGenerator.getNonConflictingName(baseName);
        if (temporary) {
            tempLabels.add(labelName);
        }
        return labelName;
    }

    /**
     * @return The labels handed out for temporary code.
     */
    public Set<String> getTempLabels() {
        return tempLabels;
    }
}
