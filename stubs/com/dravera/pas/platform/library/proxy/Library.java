// Stand-in for com.dravera.pas.platform.library.proxy.Library (outside component): the tool's external library model.
package com.dravera.pas.platform.library.proxy;

import org.eclipse.emf.ecore.EObject;

public class Library {
    private static final Library INSTANCE = new Library();

    public static Library getInstance() {
        return INSTANCE;
    }

    // The root of the external library model; this stand-in has no external libraries.
    public EObject getRootElement() {
        return null;
    }
}
