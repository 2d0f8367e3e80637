/* Part of the servers' replacement (see BackendServer): customer search, maps of customers and call times (CRMOP). */
package com.solnorix.stubs.server;

final class CustomerApi {

    private CustomerApi() {
    }

    static void register(BackendServer server) {
    }
}
