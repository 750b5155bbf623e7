// Back-end stand-in: the me tab: profile, account security, settings, feedback, favourite questions.
package com.renvarix.stub;

final class MineRoutes {

    private MineRoutes() {
    }

    static void register(BackendServer s) {
    }
}
