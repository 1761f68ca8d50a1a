// Stand-in for com.dravera.pas.sspbuildsystem.logic.util.DocumentUtils (outside component): creates documents and writes them as XML text.
package com.dravera.pas.sspbuildsystem.logic.util;

import com.dravera.ssp.xmlmodel.core.basicdoctypes.SSPDocumentType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HexFormat;
import java.util.List;

public class DocumentUtils {
    public static SSPDocumentType createNewDocument(String documentType, String headerType, String contentType,
            String name, String version, String contentRootInfo) {
        SSPDocumentType document = new SSPDocumentType();
        document.setDocumentType(documentType);
        document.setDocumentHeader(new SSPDocumentType.DocumentHeader(headerType, name, version, contentType, contentRootInfo));
        return document;
    }

    public static byte[] getMD5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The document as XML text (the example prints each built document with it): of each object, a field named value gives the text, other simple fields the
     *  attributes, the rest child elements (named by the field, an Object field by the value's class). */
    public static String toXml(SSPDocumentType document) {
        StringBuilder out = new StringBuilder();
        write(out, "SSPDocument", document, "");
        return out.toString();
    }

    private static void write(StringBuilder out, String name, Object bean, String indent) {
        out.append(indent).append('<').append(name);
        String text = simple(bean) ? text(bean) : null;
        List<Object[]> children = new ArrayList<>();
        for (Class<?> c = bean.getClass(); text == null && c != Object.class && c != Record.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Object v = null;
                if (!Modifier.isStatic(f.getModifiers()) && f.trySetAccessible()) {
                    try {
                        v = f.get(bean);
                    } catch (IllegalAccessException e) {
                        // not readable: left out
                    }
                }
                if (v == null || v instanceof Collection<?> l && l.isEmpty()) {
                    continue;
                }
                if (!simple(v)) {
                    children.add(new Object[] { f.getType() == Object.class ? v.getClass().getSimpleName() : f.getName(), v });
                } else if (f.getName().equals("value")) {
                    text = text(v);
                } else {
                    out.append(' ').append(f.getName()).append("=\"").append(text(v)).append('"');
                }
            }
        }
        if (text != null) {
            out.append('>').append(text).append("</").append(name).append(">\n");
            return;
        }
        if (children.isEmpty()) {
            out.append("/>\n");
            return;
        }
        out.append(">\n");
        for (Object[] child : children) {
            for (Object v : child[1] instanceof Collection<?> l ? l : List.of(child[1])) {
                write(out, (String) child[0], v, indent + "  ");
            }
        }
        out.append(indent).append("</").append(name).append(">\n");
    }

    private static boolean simple(Object v) {
        return v instanceof String || v instanceof Number || v instanceof Boolean || v instanceof Enum || v instanceof byte[];
    }

    private static String text(Object v) {
        String s = v instanceof byte[] b ? HexFormat.of().withUpperCase().formatHex(b) : String.valueOf(v);
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
