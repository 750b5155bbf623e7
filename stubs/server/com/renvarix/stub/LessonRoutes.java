// Back-end stand-in: the recorded lessons' video files (the outline that names them is CourseRoutes').
package com.renvarix.stub;

import com.google.gson.JsonObject;

final class LessonRoutes {

    private LessonRoutes() {
    }

    static void register(BackendServer s) {
        s.seed("seed-lesson.json");
        s.files("static/video/", name -> {
            JsonObject file = s.find("lessonFiles", "name", name);
            return file == null ? null : content(name, file.get("size").getAsInt());
        });
    }

    /** A lesson file's bytes: its name over and over, up to its size (the same bytes on every download). */
    private static byte[] content(String name, int size) {
        byte[] pattern = name.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] out = new byte[size];
        for (int i = 0; i < size; i++) {
            out[i] = pattern[i % pattern.length];
        }
        return out;
    }
}
