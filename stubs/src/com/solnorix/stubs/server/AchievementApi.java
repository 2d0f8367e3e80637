/* Part of the servers' replacement (see BackendServer): achievements and business types (MOS). */
package com.solnorix.stubs.server;

final class AchievementApi {

    private AchievementApi() {
    }

    static void register(BackendServer server) {
    }
}
