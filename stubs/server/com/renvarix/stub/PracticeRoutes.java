// Back-end stand-in: the question bank: chapter practice, question types, wrong questions, records.
package com.renvarix.stub;

final class PracticeRoutes {

    private PracticeRoutes() {
    }

    static void register(BackendServer s) {
    }
}
