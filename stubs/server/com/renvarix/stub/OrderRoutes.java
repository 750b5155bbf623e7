// Back-end stand-in: buying a course, orders, wallet and coupons.
package com.renvarix.stub;

final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(BackendServer s) {
    }
}
