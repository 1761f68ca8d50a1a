// Stand-in for com.dravera.pas.services.core.logic.interfaces.IOPCDevice (outside component): an OPC server device of the project.
package com.dravera.pas.services.core.logic.interfaces;

public interface IOPCDevice {
    enum OPCType {
        DA, UA
    }

    OPCType getOPCType();

    boolean isOPCUAFixedPointCapable();
}
