/* Part of the servers' replacement (see BackendServer): accounts, organizations and pending pay orders (TBASE, PLUTUS). */
package com.solnorix.stubs.server;

final class AccountApi {

    private AccountApi() {
    }

    static void register(BackendServer server) {
    }
}
