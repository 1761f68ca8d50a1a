// Stand-in for com.dravera.pas.platform.core.jna.CLibrary (outside component): the C runtime through JNA (_putenv; setenv where there is no _putenv).
package com.dravera.pas.platform.core.jna;

import com.sun.jna.InvocationMapper;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Platform;

import java.util.Map;

public interface CLibrary extends Library {
    CLibrary INSTANCE = Platform.isWindows() ? Native.load("msvcrt", CLibrary.class)
            : Native.load("c", CLibrary.class, Map.of(Library.OPTION_INVOCATION_MAPPER,
                    (InvocationMapper) (lib, method) -> !method.getName().equals("_putenv") ? null : (proxy, m, args) -> {
                        String s = (String) args[0];
                        int eq = s.indexOf('=');
                        // On systems other than Windows, "NAME=" sets NAME to an empty value
                        // through setenv here, whereas the Windows C runtime's _putenv removes
                        // NAME for that string.
                        return eq < 0 ? -1 : lib.getFunction("setenv").invokeInt(new Object[] { s.substring(0, eq), s.substring(eq + 1), 1 });
                    }));

    int _putenv(String envString);
}
