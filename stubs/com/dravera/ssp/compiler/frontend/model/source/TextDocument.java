// Stand-in for com.dravera.ssp.compiler.frontend.model.source.TextDocument (outside component).
package com.dravera.ssp.compiler.frontend.model.source;

import com.dravera.ssp.compiler.constants.EDocumentType;
import com.dravera.ssp.compiler.constants.EProtectionState;
import com.dravera.ssp.compiler.frontend.interfaces.ISourceDocument;

public class TextDocument implements ISourceDocument {
    private final String name;
    private final EDocumentType documentType;
    private final String varContents;
    private final String codeContents;
    private EProtectionState protectionState = EProtectionState.UNPROTECTED;

    /** A document whose whole text is one section (a TYPE section, or a complete source). */
    public TextDocument(String name, EDocumentType documentType, String contents) {
        this(name, documentType, contents, "");
    }

    public TextDocument(String name, EDocumentType documentType, String varContents, String codeContents) {
        this.name = name;
        this.documentType = documentType;
        this.varContents = varContents;
        this.codeContents = codeContents;
    }

    @Override
    public String getName() { return name; }

    public EDocumentType getDocumentType() { return documentType; }

    public EProtectionState getProtectionState() { return protectionState; }
    public void setProtectionState(EProtectionState protectionState) { this.protectionState = protectionState; }

    @Override
    public String getVarContents() { return varContents; }

    @Override
    public String getCodeContents() { return codeContents; }
}
