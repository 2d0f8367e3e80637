/*
 * Stand-in for the host app's service registry between host and plug-ins: keeps the services registered
 * under their @PhantomService name; IService.call(method, args) invokes the @RemoteMethod of that name.
 * The host's own "hostService" (tracking and other host calls) answers every call with status 0.
 */
package com.solnorix.phantom.communication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class CommunicationServiceManager {

    private static final Map<String, IService> SERVICES = new HashMap<>();

    static {
        SERVICES.put("hostService", new IService() {
            @Override
            public Object call(String method, Object[] args) {
                return "{\"status\":0,\"msg\":\"\",\"data\":\"\"}";
            }
        });
    }

    private CommunicationServiceManager() {
    }

    public static synchronized void registerService(final Object service) {
        PhantomService info = service.getClass().getAnnotation(PhantomService.class);
        if (info == null) {
            throw new IllegalArgumentException("Not a @PhantomService: " + service.getClass());
        }
        SERVICES.put(info.name(), new IService() {
            @Override
            public Object call(String method, Object[] args) throws Exception {
                for (Method m : service.getClass().getMethods()) {
                    RemoteMethod remote = m.getAnnotation(RemoteMethod.class);
                    if (remote != null && remote.name().equals(method)) {
                        try {
                            return m.invoke(service, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                        }
                    }
                }
                throw new NoSuchMethodException(method);
            }
        });
    }

    public static synchronized IService getService(String name) {
        return SERVICES.get(name);
    }
}
