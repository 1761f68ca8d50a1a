// Stand-in for com.dravera.pas.platform.logic.util.IsProjectActiveByEObjectSupplier (outside component): whether an object belongs to the active project.
package com.dravera.pas.platform.logic.util;

import com.dravera.pas.platform.logic.PlatformLogicPlugin;
import com.dravera.pas.platform.model.Project;

import java.util.function.Supplier;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class IsProjectActiveByEObjectSupplier implements Supplier<Boolean> {
    private final EObject object;

    public IsProjectActiveByEObjectSupplier(EObject object) {
        this.object = object;
    }

    @Override
    public Boolean get() {
        Project active = PlatformLogicPlugin.getProjectManager().getActiveProject();
        return active != null && object != null && active.getChildren().contains(EcoreUtil.getRootContainer(object));
    }
}
