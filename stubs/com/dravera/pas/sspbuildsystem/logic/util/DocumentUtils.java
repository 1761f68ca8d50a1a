// Stand-in for com.dravera.pas.sspbuildsystem.logic.util.DocumentUtils (outside component).
package com.dravera.pas.sspbuildsystem.logic.util;

import com.dravera.ssp.xmlmodel.core.basicdoctypes.SSPDocumentType;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DocumentUtils {
    public static SSPDocumentType createNewDocument(String documentType, String headerType, String contentType,
            String name, String version, String contentRootInfo) {
        return new SSPDocumentType();
    }

    public static byte[] getMD5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
