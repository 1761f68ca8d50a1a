// Stand-in for com.dravera.ssp.compiler.frontend.interfaces.IFrontendOutput (outside component).
package com.dravera.ssp.compiler.frontend.interfaces;

public interface IFrontendOutput {
}
