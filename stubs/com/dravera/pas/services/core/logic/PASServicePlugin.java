// Stand-in for com.dravera.pas.services.core.logic.PASServicePlugin (outside component): the registry of the tool's services, by interface name.
package com.dravera.pas.services.core.logic;

import java.util.HashMap;
import java.util.Map;

public class PASServicePlugin {
    private static final Map<String, Object> SERVICES = new HashMap<String, Object>();

    public static void registerPASService(Class<?> serviceInterface, Object service) {
        SERVICES.put(serviceInterface.getName(), service);
    }

    public static Object getPASService(Class<?> serviceInterface) {
        return getPASService(serviceInterface.getName());
    }

    public static Object getPASService(String serviceName) {
        return SERVICES.get(serviceName);
    }
}
