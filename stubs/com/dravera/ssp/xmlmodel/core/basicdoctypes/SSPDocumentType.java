// Stand-in for com.dravera.ssp.xmlmodel.core.basicdoctypes.SSPDocumentType (outside component): an SSP XML document.
package com.dravera.ssp.xmlmodel.core.basicdoctypes;

public class SSPDocumentType {
    private String documentType;
    private DocumentHeader documentHeader;
    private final DocumentContent documentContent = new DocumentContent();

    public void setDocumentType(String documentType) { this.documentType = documentType; }

    public DocumentHeader getDocumentHeader() { return documentHeader; }

    public void setDocumentHeader(DocumentHeader documentHeader) { this.documentHeader = documentHeader; }

    public DocumentContent getDocumentContent() { return documentContent; }

    public record DocumentHeader(String headerType, String name, String version, String contentType, String contentRootInfo) {
    }

    public static class DocumentContent {
        private final DocumentContentAny documentContentAny = new DocumentContentAny();

        public DocumentContentAny getDocumentContentAny() { return documentContentAny; }
    }

    public static class DocumentContentAny {
        private Object any;

        public Object getAny() { return any; }

        public void setAny(Object any) { this.any = any; }
    }
}
