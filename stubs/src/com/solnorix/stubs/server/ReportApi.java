/* Part of the servers' replacement (see BackendServer): work reports (OA). */
package com.solnorix.stubs.server;

final class ReportApi {

    private ReportApi() {
    }

    static void register(BackendServer server) {
    }
}
