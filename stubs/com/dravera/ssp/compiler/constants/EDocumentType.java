// Stand-in for com.dravera.ssp.compiler.constants.EDocumentType (outside component).
package com.dravera.ssp.compiler.constants;

public enum EDocumentType { IL_DOCUMENT, ST_DOCUMENT, TYPE, CONFIGURATION }
