// Stand-in for com.dravera.pas.platform.interaspect.interfaceModel.IMInterface (outside component): a deployable interface of the interface model (an RTP).
package com.dravera.pas.platform.interaspect.interfaceModel;

public interface IMInterface {
    // The ID of the POU behind the interface.
    String getId();

    String getInterfaceName();

    String getDisplayName();
}
