// Stand-in for the IEC 61131-3 front end's AstControllerFactory: one AstController per project, over the AST parsed from
// the project's POU, DDT and globals sources.
package com.dravera.pas.hal;

import com.dravera.pas.hal.iec1131parsers.extensions.TextError;
import com.dravera.pas.hal.iec1131parsers.extensions.TextPosition;
import com.dravera.pas.hal.iec1131parsers.node.ALDDiagramBody;
import com.dravera.pas.hal.iec1131parsers.node.ASfcBody;
import com.dravera.pas.hal.iec1131parsers.node.PBody;
import com.dravera.pas.hal.iec1131parsers.node.PElem;
import com.dravera.pas.hal.iec1131parsers.node.Start;
import com.dravera.pas.hal.iec1131parsers.parserFactory.Parser;
import com.dravera.pas.hal.internal.semantics.typelibs.LibraryManager;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.LadderDiagram;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.LldPackage;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.SFCDiagram;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.SfcPackage;
import com.dravera.pas.platform.model.Project;
import com.dravera.pas.platform.model.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

public final class AstControllerFactory {
    private static final AstControllerFactory INSTANCE = new AstControllerFactory();
    private final Map<Project, AstController> controllers = new HashMap<>();

    private AstControllerFactory() {
    }

    public static AstControllerFactory getInstance() {
        return INSTANCE;
    }

    /** The controller of the project, its AST parsed on the first call; the library is empty. */
    public synchronized AstController getAstController(Project project) {
        return controllers.computeIfAbsent(project, p -> new AstController(parse(p), new LibraryManager(null)));
    }

    /** One element per child with a var file ("varFileLocation"), carrying the child's "id"; what cannot be read is an error on it. */
    private static Start parse(Project project) {
        LinkedList<PElem> elems = new LinkedList<>();
        for (EObject o : project.getChildren()) {
            String var = feature(o, "varFileLocation");
            String code = feature(o, "sourceFileLocation");
            String lang = feature(o, "language");
            String name = feature(o, "name");
            if (var == null) {
                continue;
            }
            String text = "";
            PBody graphic = null;
            TextError problem = null;
            try {
                text = new String(read(o, var), StandardCharsets.UTF_8);
                if (code != null && ("LD".equals(lang) || "SFC".equals(lang))) {
                    graphic = diagram(lang, read(o, code));
                } else if (code != null) {
                    text += (text.endsWith("\n") ? "" : "\n") + new String(read(o, code), StandardCharsets.UTF_8);
                }
            } catch (IOException | RuntimeException e) {
                problem = new TextError("Cannot read the sources of " + name + ": " + e, new TextPosition(0, 1, 0, 1), false);
            }
            PElem elem = Parser.parse(text.replace("\uFEFF", ""), lang, graphic, name);
            if (problem != null) {
                elem.getErrors().add(problem);
            }
            elem.setId(feature(o, "id"));
            elems.add(elem);
        }
        return new Start(elems);
    }

    private static String feature(EObject o, String name) {
        EStructuralFeature f = o.eClass().getEStructuralFeature(name);
        Object value = f == null ? null : o.eGet(f);
        return value == null ? null : value.toString();
    }

    private static byte[] read(EObject o, String location) throws IOException {
        IFile file = o.eResource() == null ? null : Utils.getDataFileAssociatedWith(o.eResource().getURI(), location);
        if (file == null || !file.exists()) {
            throw new IOException("no file " + location);
        }
        try (InputStream in = file.getContents()) {
            return in.readAllBytes();
        } catch (org.eclipse.core.runtime.CoreException e) {
            throw new IOException(e);
        }
    }

    private static PBody diagram(String lang, byte[] xmi) throws IOException {
        ResourceSetImpl set = new ResourceSetImpl();
        for (EPackage p : List.of(LldPackage.eINSTANCE, SfcPackage.eINSTANCE)) {
            set.getPackageRegistry().put(p.getNsURI(), p);
        }
        Resource resource = new XMIResourceImpl(URI.createURI("diagram.xmi"));
        set.getResources().add(resource);
        resource.load(new ByteArrayInputStream(xmi), null);
        EObject root = resource.getContents().get(0);
        return "LD".equals(lang) ? ALDDiagramBody.of((LadderDiagram) root) : ASfcBody.of((SFCDiagram) root);
    }
}
