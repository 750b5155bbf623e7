// Back-end stand-in: the live room's HTTP calls (members, questions, in-class exercises, coupons, teacher courses).
package com.renvarix.stub;

final class LiveRoutes {

    private LiveRoutes() {
    }

    static void register(BackendServer s) {
    }
}
