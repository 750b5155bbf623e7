// Back-end stand-in: the course catalogue, course details, the study tab, recorded lessons and downloads.
package com.renvarix.stub;

final class CourseRoutes {

    private CourseRoutes() {
    }

    static void register(BackendServer s) {
    }
}
