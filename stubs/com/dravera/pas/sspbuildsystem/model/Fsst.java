// Stand-in for the build model's enum Fsst (fail-safe "FS" or standard "ST" part of a device).
package com.dravera.pas.sspbuildsystem.model;

public enum Fsst {
    FS, ST;

    public String getName() {
        return name();
    }
}
