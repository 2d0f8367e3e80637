/* Part of the servers' replacement (see BackendServer): attendance policy, points, sign-ins and records (EA). */
package com.solnorix.stubs.server;

final class AttendanceApi {

    private AttendanceApi() {
    }

    static void register(BackendServer server) {
    }
}
