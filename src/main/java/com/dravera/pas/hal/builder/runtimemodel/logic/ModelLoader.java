package com.dravera.pas.hal.builder.runtimemodel.logic;

import com.dravera.pas.iec1131.gui.editor.ld.model.lld.LadderDiagram;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.LldPackage;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * Loads the ladder diagram of a POU from the XMI file of its code section. The model is read into
 * a resource set of its own, so a build never sees the unsaved state of an open editor.
 */
public class ModelLoader {

	private final IFile file;
	private final String section;
	private final String pouId;
	private LadderDiagram model;

	/**
	 * @param editingDomain the project's editing domain
	 * @param file the file holding the diagram
	 * @param section the name of the POU section the file holds
	 * @param pouId the ID of the POU
	 */
	public ModelLoader(final TransactionalEditingDomain editingDomain, final IFile file, final String section,
			final String pouId) {
		this.file = file;
		this.section = section;
		this.pouId = pouId;
	}

	/**
	 * Loads the model. A missing file leaves the model null.
	 *
	 * @throws IOException if the file cannot be read or parsed
	 */
	public void loadModel() throws IOException {
		model = null;
		if (file == null || !file.exists()) {
			return;
		}
		final ResourceSet resourceSet = new ResourceSetImpl();
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap()
				.put(Resource.Factory.Registry.DEFAULT_EXTENSION, new XMIResourceFactoryImpl());
		resourceSet.getPackageRegistry().put(LldPackage.eNS_URI, LldPackage.eINSTANCE);
		final Resource resource = resourceSet
				.createResource(URI.createPlatformResourceURI(file.getFullPath().toString(), true));
		try (InputStream in = file.getContents()) {
			resource.load(in, null);
		} catch (final CoreException | IOException | RuntimeException e) {
			throw new IOException("Failed to load the " + section + " of POU " + pouId + " from " + file.getFullPath(), e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		for (final EObject content : resource.getContents()) {
			if (content instanceof LadderDiagram) {
				model = (LadderDiagram) content;
				break;
			}
		}
	}

	/**
	 * @return the first ladder diagram of the file, or null if none was loaded
	 */
	public LadderDiagram getModel() {
		return model;
	}
}
