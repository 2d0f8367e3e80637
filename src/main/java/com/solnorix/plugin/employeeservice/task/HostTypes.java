/*
 * Defines one shared HostType constant per backend, each built from a fixed string key. The task
 * base classes hand these to BaseTask, so every request names its backend by one of these
 * constants.
 */
package com.solnorix.plugin.employeeservice.task;

import com.solnorix.plugincommons.http.HostProvider;

public class HostTypes {
    public static final HostProvider.HostType oaHost = new HostProvider.HostType("OA");
    public static final HostProvider.HostType eaHost = new HostProvider.HostType("EA");
    public static final HostProvider.HostType tbaseHost = new HostProvider.HostType("TBASE");
    public static final HostProvider.HostType mosHost = new HostProvider.HostType("MOS");
    public static final HostProvider.HostType crmopHost = new HostProvider.HostType("CRMOP");
    public static final HostProvider.HostType plutusHost = new HostProvider.HostType("PLUTUS");
}
