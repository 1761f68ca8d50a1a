// Stand-in for com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.dao.SfcModelLoader (outside component): loads an SFC POU's code-section XMI.
package com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.dao;

import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.SFCDiagram;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.SfcPackage;
import com.dravera.pas.platform.core.utils.ExceptionLogger;
import com.dravera.pas.platform.logic.util.IsProjectActiveByEObjectSupplier;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

public class SfcModelLoader {

    private final IFile file;

    public SfcModelLoader(TransactionalEditingDomain editingDomain, IFile file,
            IsProjectActiveByEObjectSupplier isProjectActive) {
        this.file = file;
    }

    /** The first SFCDiagram among the file's top-level contents; null if there is none or the file cannot be read. */
    public SFCDiagram getSFCDiagram() {
        SfcPackage.eINSTANCE.getNsURI();
        Resource resource = new XMIResourceImpl(URI.createPlatformResourceURI(file.getFullPath().toString(), true));
        try (InputStream in = file.getContents()) {
            resource.load(in, null);
        } catch (IOException | CoreException e) {
            ExceptionLogger.logException(e);
            return null;
        }
        for (EObject o : resource.getContents()) {
            if (o instanceof SFCDiagram diagram) {
                return diagram;
            }
        }
        return null;
    }
}
