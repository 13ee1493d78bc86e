/*
 * Provides static file helpers for the app: a storage root (EXT_PATH), copying assets and files,
 * writing byte data, deleting files and directory trees, and zipping and unzipping. Most public
 * methods catch their exceptions, log them and report failure by returning false or null rather
 * than throwing. Writes into private storage go through writeInternalFileData(String, byte[]),
 * which treats a name containing a slash as a path and any other name as a file in the app's
 * private files directory. zipFiles builds entry names by recursing through recursionZip.
 * unZipFile uses createSeparator and createSubFolders to prepare directories before it writes each
 * entry.
 */
package com.bratelio.sticker.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * 外部存储根目录
     */
    public static String EXT_PATH = null;

    static {
        // Runs when the class is first loaded, so ObjectStore must already hand back a context
        // before any member of FileUtils is touched.
        Context context = ObjectStore.getContext();
        File[] allRealFiles = ContextCompat.getExternalFilesDirs(context, null);
        File targetFile = null;
        // getExternalFilesDirs may hold null slots for volumes that are not available, so the loop
        // keeps the first non-null one; for [null, /storage/B/files] it picks /storage/B/files.
        for (int i = 0; targetFile == null && i < allRealFiles.length; i++) {
            targetFile = allRealFiles[i];
        }
        // With no usable external dir, the private files dir is used instead, so EXT_PATH ends in
        // "dratetia" either way.
        if (targetFile == null) {
            targetFile = ObjectStore.getContext().getFilesDir();
        }
        // For a chosen directory /storage/A/files this gives /storage/A/files/dratetia; the
        // directory itself is not created here.
        EXT_PATH = targetFile.getAbsolutePath() + File.separator + "dratetia";

        Logger.d(TAG, "EXT_PATH : " + EXT_PATH);
    }

    /**
     * 删除文件或目录
     *
     * @param path
     */
    public static boolean DeleteFolder(String path) {
        // Returns false for a missing path; otherwise it hands off to deleteFile or to the
        // recursive deleteDirectory and returns that result.
        File file = new File(path);
        if (!file.exists()) {
            return false;
        } else {
            if (file.isFile()) {
                return deleteFile(path);
            } else {
                return deleteDirectory(path);
            }
        }

    }

    /**
     * Reads the whole asset into memory, then lets writeInternalFileData place it, so a
     * destination without a slash lands in the private files directory. Any failure, including a
     * missing asset, gives false.
     */
    public static boolean copyAssets2File(String sourceAssetName, String destInternalName) {
        AssetManager manager = ObjectStore.getContext().getAssets();
        InputStream inputStream = null;
        try {
            inputStream = manager.open(sourceAssetName);
            byte[] bytes = new byte[100];
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            int ret = 0;
            // The loop stops on a read result that is not positive; a read with a non-zero length
            // returns -1 only at end of stream, so the whole asset is read.
            while ((ret = inputStream.read(bytes, 0, bytes.length)) > 0) {
                byteBuffer.write(bytes, 0, ret);
            }

            return writeInternalFileData(destInternalName, byteBuffer.toByteArray());
        } catch (Exception e) {
            Logger.e(TAG, e);
        } finally {
            Utils.close(inputStream);
        }
        return false;
    }

    /**
     * The try-with-resources closes the source. writeInternalFileData catches its own errors, so
     * this catch mainly turns a source that cannot be opened into false.
     */
    public static boolean copyFile2Sticker(File source ,String dest){
        try (FileInputStream in = new FileInputStream(source)) {
            return writeInternalFileData(dest,in);
        }catch (Exception e){
            return false;
        }
    }

    /**
     * When TextUtilsEx.contains matches the name against "sdcard" and the external storage root,
     * the name is used as a full path. Otherwise it is resolved inside the private files
     * directory.
     */
    public static String copyFileToExt(String sourceAssetName, String destExtName) {
        File inFile = null;
        if (TextUtilsEx.contains(sourceAssetName, "sdcard", Environment.getExternalStorageDirectory().toString())) {
            inFile = new File(sourceAssetName);
        } else {
            inFile = new File(ObjectStore.getContext().getFilesDir(), sourceAssetName);
        }
        Logger.d(TAG, "copyFileToExt from " + inFile.getAbsolutePath() + " to " + destExtName);
        File outFile = new File(destExtName);
        // An existing destination counts as success and is left untouched, so copying the same
        // file again returns its path at once.
        if (outFile.exists()) {
            return destExtName;
        }

        // A missing source gives null.
        if (!inFile.exists() || outFile.exists()) {
            return null;
        }

        // The parent directory of destExtName must already exist (see createExtDir); if it does
        // not, opening the output throws and the method returns null.
        try (FileInputStream inStream = new FileInputStream(inFile);
             BufferedInputStream bufferedInputStream = new BufferedInputStream(inStream);


             FileOutputStream fileOutputStream = new FileOutputStream(outFile)) {

            byte[] bytes = new byte[1024];

            int len = -1;

            while ((len = bufferedInputStream.read(bytes)) != -1) {
                fileOutputStream.write(bytes, 0, len);
            }
            fileOutputStream.flush();
            return destExtName;
        } catch (Exception e) {
            Logger.e(TAG, e);
        }

        return null;
    }

    /**
     * For "a.webp" the source is <filesDir>/a.webp and the target is EXT_PATH +
     * "/stickers/a.webp".
     */
    public static String copyStickerToExt(String sourceAssetName) {
        return copyFileToExt(sourceAssetName, EXT_PATH + File.separator + "stickers" + File.separator + sourceAssetName);
    }


    /**
     * A name that starts with "/" is used as it stands. Any other name is placed under the
     * external storage root, not under EXT_PATH, so "foo/bar" becomes <ext root>/foo/bar. The
     * result of mkdirs is ignored.
     */
    public static void createExtDir(String dirName) {
        try {
            File file = null;
            if (TextUtilsEx.startsWith(dirName, "/")) {
                file = new File(dirName);
            } else {
                file = new File(Environment.getExternalStorageDirectory() + File.separator + dirName);
            }

            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    /**
     * 增加路径分隔符
     *
     * @param path
     * @return
     */
    private static String createSeparator(String path) {
        // Creates the directory when needed and ensures a trailing slash, because unZipFile builds
        // paths by plain concatenation (baseDir + name). For example, "/x/out" becomes "/x/out/".
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (TextUtilsEx.endsWith(path, "/")) {
            return path;
        } else {
            return path + "/";
        }
    }

    /***
     * 创建子目录
     */
    private static void createSubFolders(String zipName, String baseDir) {
        // Every segment except the last is treated as a directory: "a/b/c.png" with base "/out/"
        // makes /out/a/ and /out/a/b/. For a directory entry "a/b/", split drops the trailing
        // empty part, so only /out/a/ is made here.
        String[] dirs = zipName.split("/");
        if (dirs.length <= 1) {
            return;
        }
        String subDir = baseDir;
        for (int i = 0; i < dirs.length - 1; i++) {
            subDir = subDir + dirs[i] + "/";
            File subFile = new File(subDir);
            if (!subFile.exists()) {
                subFile.mkdirs();
            }
        }
    }

    /**
     * Looks only in the private files directory. getFileStreamPath rejects names that contain a
     * path separator, and that exception, like any other, yields false.
     */
    public static boolean exists(String fileName) {
        try {
            return ObjectStore.getContext().getFileStreamPath(fileName).exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Works only on names in the private files directory, and the boolean from deleteFile is
     * discarded.
     */
    public static void delFile(String fileName) {
        try {
            Logger.d(TAG, "del file=" + fileName);
            ObjectStore.getContext().deleteFile(fileName);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    /**
     * Takes a full path. The result of delete is dropped, and the log line is written whether or
     * not anything was removed.
     */
    public static void delSDCardFile(String fileName) {
        try {
            new File(fileName).delete();
            Logger.d(TAG, "del file=" + fileName);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    /**
     * source is a full path; dest follows the slash rule of writeInternalFileData.
     */
    public static boolean copyExtFile2Sticker(String source, String dest) {
        File file = new File(source);
        return copyFile2Sticker(file,dest);
    }

    @NonNull
    public static String getExtension(@NonNull File file) {
        String ext = "";
        String fileName = file.getName();
        // Uses the last dot. A leading dot (".nomedia") or no dot gives "", and "a.tar.gz" gives
        // "gz".
        int i = fileName.lastIndexOf(".");

        if (i > 0) {
            ext = fileName.substring(i + 1);
        }
        return ext;
    }

    /**
     * Returns null when the file is not in the private files directory or when building the path
     * fails.
     */
    public static File getFileByName(String fileName) {
        try {
            String filePath = ObjectStore.getContext().getFilesDir() + "/" + fileName;
            Logger.d(TAG, "filePath = " + filePath);
            File file = new File(filePath);
            if (file.exists()) {
                return file;
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        return null;
    }

    /**
     * Size of the copy buffer used both when zipping and when unzipping.
     */
    private static final int BUFF_SIZE = 2048;


    /**
     * 递归将文件写入ZIP输出流
     *
     * @param fileName
     * @param outputZip
     * @param baseDir
     * @throws Exception
     */
    private static void recursionZip(ZipOutputStream outputZip, File fileName, String baseDir) throws Exception {

        // A file becomes one entry named baseDir + its name. A directory recurses, adding each
        // subdirectory's name to baseDir, so a file dir/sub/x.txt reached from zipFiles with
        // "dir/" is stored as "dir/sub/x.txt". Empty directories get no entry, because only files
        // call putNextEntry.
        if (!fileName.isDirectory()) {
            Log.i(TAG, "the file name is -->>" + fileName.getName() + " the base dir -->>" + baseDir);
            byte[] buffer = new byte[BUFF_SIZE];

            InputStream inputStream = new BufferedInputStream(new FileInputStream(fileName));

            // putNextEntry closes any entry that is still open, so no closeEntry call is needed
            // between files.
            outputZip.putNextEntry(new ZipEntry(baseDir + fileName.getName()));
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputZip.write(buffer, 0, len);

            }

            inputStream.close();

        } else {
            String tempPath;
            Log.i(TAG, "the file is dir name -->>" + fileName.getName() + " the baseDir-->>>" + baseDir);
            File[] fileArray = fileName.listFiles();
            for (File file : fileArray) {
                if (file != null) {
                    if (file.isDirectory()) {
                        tempPath = baseDir + file.getName() + File.separator;
                        Log.i(TAG, "basDir111-->>" + tempPath);
                        recursionZip(outputZip, file, tempPath);
                    } else {
                        Log.i(TAG, "basDir222-->>" + baseDir);
                        recursionZip(outputZip, file, baseDir);
                    }
                }
            }
        }
    }

    /**
     * 合并目录中文件为ZIP文件
     *
     * @param files
     * @param output
     */
    public static boolean zipFiles(File[] files, String output) {
        // This check sits outside the try, so a null array throws instead of returning false.
        Objects.requireNonNull(files, "fs == null");
        boolean result = true;
        ZipOutputStream outputZip = null;
        try {
            // The output file is created or truncated before any entry is written. If a later step
            // fails, the partial archive stays on disk.
            outputZip = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(output)));
            for (File file : files) {
                // Null or missing elements are skipped. Top-level files go to the archive root,
                // and directories go under their own name.
                if (file != null && file.exists()) {
                    if (file.isDirectory()) {
                        recursionZip(outputZip, file, file.getName() + File.separator);
                    } else {
                        recursionZip(outputZip, file, "");
                    }

                }
            }
            outputZip.flush();
        } catch (Exception e) {
            result = false;
            Logger.e(TAG, "zip file failed err: " + e.getMessage());
        } finally {
            try {
                if (outputZip != null) {
                    // closeEntry finishes the last entry before close. Failures here are only
                    // printed and do not change the result.
                    outputZip.closeEntry();
                    outputZip.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 解压ZIP文件到指定目录
     *
     * @param outputDirectory
     * @param zipPath
     */
    public static boolean unZipFile(String outputDirectory, String zipPath) {
        // Also creates outputDirectory, so extraction works even when it did not exist before.
        String baseDir = createSeparator(outputDirectory);
        boolean result = false;
        ZipInputStream inputZip = null;
        BufferedOutputStream outputStream = null;
        try {
            inputZip = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));
            byte[] buffer = new byte[BUFF_SIZE];
            ZipEntry entry;
            while ((entry = inputZip.getNextEntry()) != null) {
                String name = entry.getName();
                // 防止条目路径跳出目标目录
                if (!TextUtilsEx.startsWith(new File(baseDir, name).getCanonicalPath(),
                        new File(baseDir).getCanonicalPath() + File.separator)) {
                    // The exception is caught below, so one escaping entry such as "../x" ends the
                    // run with false; entries already written remain on disk.
                    throw new ZipException("Illegal name: " + name);
                }
                Logger.d(TAG, "ze.getName() = " + name);
                createSubFolders(name, baseDir);
                if (entry.isDirectory()) {
                    // Directory entries need no data copy, so after mkdirs the loop moves to the
                    // next entry.
                    new File(baseDir + name).mkdirs();
                    continue;
                }
                Logger.d(TAG, "unzip file = " + baseDir + name);
                // ZipInputStream.read returns -1 at the end of the current entry, so the inner
                // loop copies only this entry's bytes into its own file.
                outputStream = new BufferedOutputStream(new FileOutputStream(baseDir + name));
                int len;
                while ((len = inputZip.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                outputStream.flush();
                outputStream.close();
            }
            // Reached only when every entry has been extracted.
            result = true;
        } catch (Throwable e) {
            Logger.e(TAG, e);
        } finally {
            try {
                if (inputZip != null) {
                    inputZip.closeEntry();
                    inputZip.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Throwable e) {
                Logger.e(TAG, e);
            }
        }
        return result;
    }




    public static boolean deleteDirectory(String dirPath) {
        // Appending the separator does not change the target, because File drops trailing
        // separators.
        if (!TextUtilsEx.endsWith(dirPath, File.separator)) {
            dirPath += File.separator;
        }
        File dirFile = new File(dirPath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        // Deletion is depth-first and stops at the first failure. In that case the method returns
        // false and leaves the remaining contents and the directory in place.
        boolean flag = true;
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
            //删除子目录
            else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            return false;
        }
        //删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false for directories and missing paths, so removing a directory needs
     * deleteDirectory.
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }


    /**
     * fileName is a full path, and any existing contents are replaced.
     */
    public static boolean writeExtFileData(String fileName, byte[] data) {
        try (FileOutputStream fos = new FileOutputStream(fileName)) {
            fos.write(data);
            return true;
        } catch (Exception ex) {
            Logger.e(TAG, ex);
        }
        return false;
    }

    /**
     * UriUtils.isSDCardUrl chooses between a direct path write and the private-storage rules of
     * writeInternalFileData.
     */
    public static boolean writeFileData(String fileName, byte[] data) {
        if (UriUtils.isSDCardUrl(fileName)) {
            return writeExtFileData(fileName, data);
        } else {
            return writeInternalFileData(fileName, data);
        }
    }

    /**
     * Buffers the whole stream in memory before writing. The stream is not closed here, so the
     * caller keeps ownership of it.
     */
    public static boolean writeFileData(File file, InputStream inputStream) {
        try {
            byte[] bytes = new byte[100];
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            int ret = 0;
            while ((ret = inputStream.read(bytes, 0, bytes.length)) > 0) {
                byteBuffer.write(bytes, 0, ret);
            }

            FileOutputStream fos = new FileOutputStream(file);
            fos.write(byteBuffer.toByteArray());
            fos.close();
            return true;
        } catch (Exception ex) {
            Logger.e(TAG, ex);
        }
        return false;
    }

    /**
     * Buffers the whole stream and then applies the byte[] overload's path rule. Closing the
     * stream is left to the caller.
     */
    public static boolean writeInternalFileData(String fileName, InputStream inputStream) {
        try {
            byte[] bytes = new byte[100];
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            int ret = 0;
            while ((ret = inputStream.read(bytes, 0, bytes.length)) > 0) {
                byteBuffer.write(bytes, 0, ret);
            }

            return writeInternalFileData(fileName,byteBuffer.toByteArray());
        } catch (Exception ex) {
            Logger.e(TAG, ex);
        }
        return false;
    }

    /**
     * openFileOutput rejects names with separators, so any name containing "/" (relative or
     * absolute) is opened as a plain path. A bare name such as "s.webp" goes to <filesDir>/s.webp
     * with MODE_PRIVATE. Existing contents are replaced in both cases.
     */
    public static boolean writeInternalFileData(String fileName, byte[] data) {
        FileOutputStream fos = null;
        boolean result = false;
        try {
            if (TextUtilsEx.contains(fileName, "/")) {
                fos = new FileOutputStream(new File(fileName));
            } else {
                fos = ObjectStore.getContext().openFileOutput(fileName, Context.MODE_PRIVATE);
            }
            fos.write(data);
            fos.close();
            result = true;
        } catch (Throwable t) {
            Logger.e(TAG, t);
        } finally {
            Utils.close(fos);
        }
        return result;
    }


}
