/* Part of the servers' replacement (see BackendServer): employees' work locations (EA). */
package com.solnorix.stubs.server;

final class WorkLocationApi {

    private WorkLocationApi() {
    }

    static void register(BackendServer server) {
    }
}
