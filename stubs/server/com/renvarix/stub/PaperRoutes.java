// Back-end stand-in: the question bank: subjects, statistics, past papers and mock exams, submitting and reports.
package com.renvarix.stub;

final class PaperRoutes {

    private PaperRoutes() {
    }

    static void register(BackendServer s) {
    }
}
