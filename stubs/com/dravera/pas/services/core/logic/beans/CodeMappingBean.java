// Stand-in for com.dravera.pas.services.core.logic.beans.CodeMappingBean (outside component): maps a code block to a line range of a POU.
package com.dravera.pas.services.core.logic.beans;

public class CodeMappingBean {
    private String blockId;
    private String targetType;
    private String address;
    private String fromRange;
    private String toRange;

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFromRange(String fromRange) {
        this.fromRange = fromRange;
    }

    public void setToRange(String toRange) {
        this.toRange = toRange;
    }

    @Override
    public String toString() {
        return blockId + " -> " + targetType + " " + address + " lines " + fromRange + ".." + toRange;
    }
}
