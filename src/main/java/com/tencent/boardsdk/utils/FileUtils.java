/*
 * Static helpers over java.io.File that report failure as a boolean instead of throwing. They all
 * take path strings, and createFileByDeleteOldFile uses createOrExistsDir for the parent
 * directory.
 */
package com.tencent.boardsdk.utils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

/**
 * File helpers for the board's cache and uploads.
 */
public class FileUtils {

    /**
     * @return true if the directory exists afterwards
     */
    public static boolean createOrExistsDir(String dirPath) {
        File dir = new File(dirPath);
        // A plain file already at the path gives false and is not replaced; mkdirs also creates
        // any missing parents.
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    /**
     * Deletes the old file if there is one and creates an empty one, with its parent directories.
     *
     * @return true if the empty file was created
     */
    public static boolean createFileByDeleteOldFile(String filePath) {
        File file = new File(filePath);
        // A file that exists but can't be deleted stops everything here, so it is left as it was.
        if (file.exists() && !file.delete()) {
            return false;
        }
        File parent = file.getParentFile();
        // A bare name like "a.txt" has no parent, so no directory is created.
        if (parent != null && !createOrExistsDir(parent.getPath())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Deletes the files of the directory (not its sub-directories) that the filter accepts.
     *
     * @return true if every accepted file was deleted, or the directory doesn't exist
     */
    public static boolean deleteFilesInDirWithFilter(String dirPath, FileFilter filter) {
        File dir = new File(dirPath);
        File[] files = dir.listFiles();
        // listFiles gives null for a missing path, a plain file, or an unreadable directory; only
        // the missing case counts as success.
        if (files == null) {
            return !dir.exists();
        }
        boolean allDeleted = true;
        for (File file : files) {
            // Sub-directories are skipped, and a failed delete doesn't stop the loop, so the
            // remaining files are still tried.
            if (file.isFile() && filter.accept(file) && !file.delete()) {
                allDeleted = false;
            }
        }
        return allDeleted;
    }

    /**
     * The last part of the path, e.g. "a.png" for "/sdcard/pics/a.png".
     */
    public static String getFileName(String filePath) {
        if (filePath == null) {
            return "";
        }
        // Splits on the platform separator; a path that ends in it, like "pics/", gives an empty
        // name.
        int index = filePath.lastIndexOf(File.separatorChar);
        return index == -1 ? filePath : filePath.substring(index + 1);
    }
}
