// Stand-in for com.dravera.pas.services.core.logic.interfaces.IDDFService (outside component): the device description (DDF) service.
package com.dravera.pas.services.core.logic.interfaces;

public interface IDDFService {
    String getFirmwareVersionIncludingBugfixNumber(String orderNumber, int releaseCycleNumber);
}
