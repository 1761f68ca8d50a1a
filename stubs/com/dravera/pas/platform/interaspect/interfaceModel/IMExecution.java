// Stand-in for com.dravera.pas.platform.interaspect.interfaceModel.IMExecution (outside component): an execution interface.
package com.dravera.pas.platform.interaspect.interfaceModel;

public interface IMExecution extends IMInterface {
}
