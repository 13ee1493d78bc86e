package com.calrolin.common.fs;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A file-system entry by path. getInputStream opens the file and keeps the stream so close()
 * can release it.
 */
public class SFile {

    /** Decides for one entry of a listing; listFiles(Filter) keeps the entries it accepts. */
    public interface Filter {
        boolean accept(SFile file);
    }

    private final File mFile;
    private InputStream mInput;

    private SFile(File file) {
        mFile = file;
    }

    public static SFile create(String path) {
        return new SFile(new File(path));
    }

    public static SFile create(File file) {
        return new SFile(file);
    }

    public File toFile() {
        return mFile;
    }

    public Uri toUri() {
        return Uri.fromFile(mFile);
    }

    public boolean exists() {
        return mFile.exists();
    }

    public boolean isDirectory() {
        return mFile.isDirectory();
    }

    public long length() {
        return mFile.length();
    }

    public long lastModified() {
        return mFile.lastModified();
    }

    public String getName() {
        return mFile.getName();
    }

    public String getAbsolutePath() {
        return mFile.getAbsolutePath();
    }

    /** The entries of this directory; empty when it is no directory or cannot be read. */
    public SFile[] listFiles() {
        return listFiles(null);
    }

    /** The entries the filter accepts (all entries for a null filter). */
    public SFile[] listFiles(Filter filter) {
        File[] files = mFile.listFiles();
        if (files == null) {
            return new SFile[0];
        }
        List<SFile> result = new ArrayList<>();
        for (File f : files) {
            SFile s = new SFile(f);
            if (filter == null || filter.accept(s)) {
                result.add(s);
            }
        }
        return result.toArray(new SFile[0]);
    }

    /** Opens the file for reading; close() closes the stream opened last. */
    public InputStream getInputStream() throws IOException {
        close();
        mInput = new FileInputStream(mFile);
        return mInput;
    }

    public void close() {
        if (mInput != null) {
            try {
                mInput.close();
            } catch (IOException ignored) {
            }
            mInput = null;
        }
    }
}
