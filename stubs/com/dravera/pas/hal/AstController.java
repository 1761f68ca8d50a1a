// Stand-in for the IEC 61131-3 front end's AstController: the AST of a project's elements and the services on it.
package com.dravera.pas.hal;

import com.dravera.pas.hal.errorhandling.HalErrorListGUI;
import com.dravera.pas.hal.iec1131parsers.node.Node;
import com.dravera.pas.hal.iec1131parsers.node.PElem;
import com.dravera.pas.hal.iec1131parsers.node.Start;
import com.dravera.pas.hal.iec1131parsers.node.Switch;
import com.dravera.pas.hal.instancetree.degenerated.DegeneratedInstanceTreeProxy;
import com.dravera.pas.hal.internal.semantics.typelibs.LibraryManager;
import com.dravera.pas.hal.internal.visitors.proxys.ILLabelCollectorProxy;
import com.dravera.pas.hal.internal.visitors.proxys.VariableDeclCollectorProxy;
import com.dravera.pas.hal.pouusetree.UseTreeProxy;

import java.util.List;

public class AstController {
    private final Start astRoot;
    private final LibraryManager libManager;
    private final DegeneratedInstanceTreeProxy instanceTreeProxy = new DegeneratedInstanceTreeProxy();

    public AstController(Start astRoot, LibraryManager libManager) {
        this.astRoot = astRoot;
        this.libManager = libManager;
        astRoot.setOwners(this, libManager.getRoot());
    }

    public Start getAstRoot() {
        return astRoot;
    }

    public void apply(Switch sw) {
        astRoot.apply(sw);
    }

    public List<PElem> getElem() {
        return astRoot.getElems();
    }

    /** The project element with that id, or null. */
    public PElem getElemById(String id) {
        for (PElem e : astRoot.getElems()) {
            if (id != null && id.equals(e.getId())) {
                return e;
            }
        }
        return null;
    }

    /** The library element with that name, or null. */
    public PElem getLibElemByName(String name) {
        return name == null ? null : libManager.getRoot().findElem(name);
    }

    public LibraryManager getLibManager() {
        return libManager;
    }

    public UseTreeProxy getUseTreeProxy() {
        return new UseTreeProxy(astRoot);
    }

    public VariableDeclCollectorProxy getVariableDeclCollectorProxy() {
        return new VariableDeclCollectorProxy();
    }

    public ILLabelCollectorProxy getILLabelCollectorProxy() {
        return new ILLabelCollectorProxy();
    }

    public DegeneratedInstanceTreeProxy getDegeneratedInstanceTreeProxy() {
        return instanceTreeProxy;
    }

    /** The errors attached to the node and the nodes below it. */
    public HalErrorListGUI collectErrorsOnly(Node node) {
        ErrorCollector collector = new ErrorCollector();
        if (node != null) {
            node.apply(collector);
        }
        return new HalErrorListGUI(collector.getTextErrors());
    }
}
