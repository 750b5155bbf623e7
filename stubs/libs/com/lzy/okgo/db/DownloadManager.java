// Stand-in for OkGo 3.x (com.lzy.net:okgo), not served: the store of download records (kept in memory
// for the life of the process instead of a database).
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Map<String, Progress> records = new LinkedHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void replace(Progress progress) {
        records.put(progress.tag, progress);
    }

    public synchronized List<Progress> getAll() {
        return new ArrayList<>(records.values());
    }

    public synchronized List<Progress> getFinished() {
        List<Progress> list = new ArrayList<>();
        for (Progress progress : records.values()) {
            if (progress.status == Progress.FINISH) {
                list.add(progress);
            }
        }
        return list;
    }

    public synchronized List<Progress> getDownloading() {
        List<Progress> list = new ArrayList<>();
        for (Progress progress : records.values()) {
            if (progress.status != Progress.FINISH) {
                list.add(progress);
            }
        }
        return list;
    }
}
