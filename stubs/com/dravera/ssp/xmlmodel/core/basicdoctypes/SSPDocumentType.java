// Stand-in for com.dravera.ssp.xmlmodel.core.basicdoctypes.SSPDocumentType (outside component): an SSP XML document.
package com.dravera.ssp.xmlmodel.core.basicdoctypes;

public class SSPDocumentType {
    private final DocumentContent documentContent = new DocumentContent();

    public DocumentContent getDocumentContent() { return documentContent; }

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
