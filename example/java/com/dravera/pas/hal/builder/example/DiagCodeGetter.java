// Stand-in for another plug-in's diagnostic code getter, contributed to the builder's DiagCodeGetter extension point.
package com.dravera.pas.hal.builder.example;

import com.dravera.pas.hal.builder.runtimemodel.logic.DiagnosticCode;
import com.dravera.pas.hal.builder.runtimemodel.logic.IDiagCodeGetter;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.GeneratedPOUProvider;
import com.dravera.pas.platform.deployment2.logic.PLCResource;
import com.dravera.pas.platform.logic.buildsystemprovider.BuildContext;
import com.dravera.pas.sspbuildsystem.model.PilzDevice;

import java.util.Collection;
import java.util.HashMap;

/**
 * Stand-in for the diagnostics plug-in's contribution to the builder's DiagCodeGetter extension
 * point (the host contributes it): the sample's devices have no diagnostic blocks, so every
 * resource gets no diagnostic POUs and no diagnostic configuration.
 */
public final class DiagCodeGetter implements IDiagCodeGetter {

    @Override
    public void init(Collection<PilzDevice> devices, GeneratedPOUProvider pouProvider, BuildContext<?> context) {
    }

    @Override
    public DiagnosticCode getDiagnosticCode(PLCResource resource) {
        return new DiagnosticCode(new HashMap<>(), ""); //$NON-NLS-1$
    }

    @Override
    public void clean() {
    }
}
