/*
 * Static helpers for reading a stream fully into bytes, closing several resources at once, saving
 * an object to a file path with Java serialization and reading it back, creating the photo cache
 * folder under external storage, and deleting a file or folder tree. The serialization and read
 * methods print I/O errors and carry on: reads return null instead of throwing, and writes simply
 * stop. input2byte hands the caller's stream to closeIO, so the stream is closed once it returns.
 */
package com.quanotor.partner.imagelibrary.bitmapconvert;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.quanotor.partner.loggerlibrary.PartnerLogger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 文件操作辅助类
 */
public final class FileUtils {

    /**
     * 通过流获得byte[]
     */
    public static final byte[] input2byte(InputStream inStream) {
        if (inStream == null) {
            return null;
        }
        BufferedInputStream bin = new BufferedInputStream(inStream);
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] data = null;
        try {
            int ch;
            // Reads one byte per call through the buffer until read returns -1 at end of stream.
            while ((ch = bin.read()) != -1) {
                bout.write(ch);
            }
            // Only reached after a full read, so data stays null when reading fails.
            data = bout.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the caller's stream as well, so it cannot be reused afterwards.
            FileUtils.closeIO(inStream, bin, bout);
        }
        return data;
    }

    /**
     * 关闭IO
     *
     */
    public static void closeIO(Closeable... closeables) {
        // A null or empty argument list does nothing.
        if (null == closeables || closeables.length <= 0) {
            return;
        }
        for (Closeable cb : closeables) {
            try {
                if (null == cb) {
                    continue;
                }
                cb.close();
            } catch (IOException e) {
                // A failed close is rethrown unchecked, and any closeables after it in the array
                // are left open.
                throw new RuntimeException(FileUtils.class.getClass().getName(),
                        e);
            }
        }
    }

    /**
     * 写入到本地文件
     */
    public static void ObjectToFile(String path, Object obj) {
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(path));
            oos.writeObject(obj);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.flush();
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does the same as the two-argument form, then sends an empty Message once the stream closes.
     * The message is still sent after a failed writeObject, so it marks completion, not success.
     * It is skipped if the file could not be opened or close fails.
     */
    public static void ObjectToFile(String path, Object obj, Handler handle) {
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(path));
            oos.writeObject(obj);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.flush();
                    oos.close();
                    if (handle != null)
                        handle.sendMessage(new Message());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 从文件中读出
     */
    public static Object FileToObject(String path) {
        // A missing file returns null without opening a stream.
        if (!new File(path).exists()) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(path));
            return ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when opening, reading or class lookup failed.
        return null;
    }

    /**
     * 照片存储的地址
     */
    public static String getPhotoPath() {
        // The trailing slash lets callers append a file name directly.
        String path = Environment.getExternalStorageDirectory() + "/partner/picCache/";
        // The result of mkdirs is ignored; the path is returned whether the folder was created or
        // already existed.
        new File(path).mkdirs();
        return path;
    }

    /**
     * 删除目录及该系下所有文件
     */
    public static void DeleteFile(File file) {
        if (!file.exists())
            return;
        if (file.isFile()) {
            PartnerLogger.i("FileUtils", "delete " + file.getName());
            file.delete();
        } else if (file.isDirectory()) {
            // listFiles returns null when the directory cannot be listed, and that case is handled
            // like an empty folder.
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                PartnerLogger.i("FileUtils", "delete " + file.getName());
                file.delete();
                return;
            }
            for (File childFile : childFiles) {
                DeleteFile(childFile);
            }
            // The directory is deleted only after its children, because a non-empty directory
            // cannot be removed.
            file.delete();
        }
    }

}
