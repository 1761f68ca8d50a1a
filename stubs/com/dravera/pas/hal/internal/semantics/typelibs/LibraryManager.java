// Stand-in for the IEC 61131-3 front end's LibraryManager: the library elements (POUs, DDTs) a project can use.
package com.dravera.pas.hal.internal.semantics.typelibs;

import com.dravera.pas.hal.astvisitors.PouLangGetter;
import com.dravera.pas.hal.iec1131parsers.node.PElem;
import com.dravera.pas.hal.iec1131parsers.node.Start;
import com.dravera.ssp.compiler.constants.EDocumentType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.resources.IProject;

public class LibraryManager {
    private final Start root = new Start(new LinkedList<>());
    private final List<Object> externalLibs = new ArrayList<>();

    public LibraryManager(IProject project) {
    }

    /** Adds the libraries below the given library root element to the ones searched. */
    public void addExternalLibs(Object libraryRoot) {
        externalLibs.add(libraryRoot);
    }

    /** The AST of the library elements. */
    public Start getRoot() {
        return root;
    }

    public boolean isTypeInLibraryByName(String name) {
        return name != null && root.findType(name) != null;
    }

    public boolean isPOUInExternalLibraryByName(String name) {
        return name != null && root.findElem(name) != null;
    }

    public boolean isPouCertified(String name) {
        return false;
    }

    /** The stored CRC (hex) of a certified library POU, or null. */
    public String getCRC(String name) {
        return null;
    }

    public boolean isInR2Library(String name) {
        return false;
    }

    /** The language name (IL, STL, LD, SFC) of a library POU, or null. */
    public String getLanguage(String name) {
        PElem elem = name == null ? null : root.findElem(name);
        if (elem == null) {
            return null;
        }
        PouLangGetter langGetter = new PouLangGetter();
        elem.apply(langGetter);
        return langGetter.getLanguage() == null ? null : langGetter.getLanguage().name();
    }

    /** Joins a var section and a code section into one POU source. */
    public String mergeVarAndCode(String varSource, String codeSource) {
        return varSource + "\n" + codeSource;
    }

    public String getSourceFromLibraryManagerAdapter(String name) {
        return null;
    }

    /** The source text of the library element of that name, or null. */
    public String getSourceForPouWithName(EDocumentType type, String name) {
        PElem elem = name == null ? null : root.findElem(name);
        return elem == null ? null : elem.toString();
    }
}
