// Stand-in for com.dravera.pas.sspbuildsystem.model.ILNSService (outside component): the LNS service of a system entity.
package com.dravera.pas.sspbuildsystem.model;

public interface ILNSService {
    void setConfigID(String configID);
}
