// Stand-in for the IEC 61131-3 front end's AST root Start: the elements of a project (or a library) and name lookup.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.AstController;
import com.dravera.pas.hal.astvisitors.PouNameGetter;
import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;
import com.dravera.pas.hal.iec1131parsers.analysis.DepthFirstAdapter;
import com.dravera.pas.hal.iec1131parsers.extensions.IType;

import java.util.LinkedList;

public final class Start extends TextNode {
    private final LinkedList<PElem> elems;
    private AstController astController;
    private Start library;

    public Start(LinkedList<PElem> elems) {
        this.elems = elems;
        adopt(elems);
    }

    public LinkedList<PElem> getElems() {
        return elems;
    }

    public AstController getAstController() {
        return astController;
    }

    /** Sets the controller owning this tree and the library tree searched after this one. */
    public void setOwners(AstController astController, Start library) {
        this.astController = astController;
        this.library = library;
    }

    /** The POU, function or DDT element of that name (case-insensitive), here or in the library. */
    public PElem findElem(String name) {
        for (PElem e : elems) {
            PouNameGetter g = new PouNameGetter();
            e.apply(g);
            if (name.equalsIgnoreCase(g.getName())) {
                return e;
            }
        }
        return library != null ? library.findElem(name) : null;
    }

    /** The declared type (DDT or function block) of that name, here or in the library. */
    public IType findType(String name) {
        for (PElem e : elems) {
            if (e instanceof ATypesElem) {
                for (ATypeDeclaration d : ((ATypesElem) e).getTypeBlock().getDeclarations()) {
                    if (d.getName().getText().equalsIgnoreCase(name)) {
                        return d.getType();
                    }
                }
            } else if (e instanceof APouElem && ((APouElem) e).getPou() instanceof AFunctionblockPou
                    && ((APouElem) e).getPou().getName().getText().equalsIgnoreCase(name)) {
                return (AFunctionblockPou) ((APouElem) e).getPou();
            }
        }
        return library != null ? library.findType(name) : null;
    }

    /** The VAR_GLOBAL declaration that declares that name, or null. */
    public PVariable findGlobal(String name) {
        PVariable[] found = new PVariable[1];
        DepthFirstAdapter finder = new DepthFirstAdapter() {
            @Override
            public void defaultCase(Node node) {
                if (node instanceof PVariable && found[0] == null
                        && ((PVariable) node).getVarNames().stream().anyMatch(t -> t.getText().equalsIgnoreCase(name))) {
                    found[0] = (PVariable) node;
                } else if (!(node instanceof PVariable)) {
                    super.defaultCase(node);
                }
            }
        };
        elems.stream().filter(e -> e instanceof AGlobalDeclarationsElem).forEach(e -> e.apply(finder));
        return found[0];
    }

    @Override public void apply(Switch sw) { ((Analysis) sw).caseStart(this); }
}
