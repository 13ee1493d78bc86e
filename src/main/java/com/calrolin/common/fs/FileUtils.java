package com.calrolin.common.fs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Text files, copies and recursive deletes on {@link SFile}s, and file-name helpers on paths.
 */
public final class FileUtils {

    private FileUtils() {}

    /** The last path segment: "a/b/c.webp" gives "c.webp". */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    /** The text after the last dot of the last segment: "a/b.c/d.webp" gives "webp"; "" if none. */
    public static String getExtension(String path) {
        String name = getFileName(path);
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    /** The whole file as UTF-8 text. */
    public static String readStringFromFile(SFile file) throws IOException {
        try (InputStream in = new FileInputStream(file.toFile())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Writes text as UTF-8, replacing the file and creating missing parent folders. */
    public static void writeStringToFile(String text, SFile file) throws IOException {
        File f = file.toFile();
        File parent = f.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Copies src's bytes over dst. */
    public static void copy(SFile src, SFile dst) throws IOException {
        try (InputStream in = new FileInputStream(src.toFile());
             OutputStream out = new FileOutputStream(dst.toFile())) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Deletes the file; true when it is gone afterwards. */
    public static boolean removeFile(SFile file) {
        File f = file.toFile();
        return f.delete() || !f.exists();
    }

    /** Deletes the folder with everything in it (or the single file); true when nothing is left. */
    public static boolean removeFolder(SFile folder) {
        return delete(folder.toFile());
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
