/*
 * Process-wide singleton that holds an application Context and finds a scratch directory for
 * compressed images. setContext must be called before getRecvTempPath, generateTempPath or
 * getStorageDir, because all of them dereference context. getRecvTempPath builds the temp path
 * under the root from getStorageDir and creates it when it is missing.
 */
package com.quanotor.partner.imageuploadlibrary.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CommonContext {

    /**
     * A relative prefix placed under the storage root, giving <root>/Android/data/<package>/temp/.
     */
    public static String DATA_PATH_PRE = "/Android/data/";
    public File tempPath = null;
    public File storageDir = null;
    private static CommonContext mInstance;
    private Context context;

    private CommonContext() {
    }

    /**
     * The second null check inside the class lock stops two racing threads from both constructing
     * an instance.
     */
    public static CommonContext getInstance() {
        if (null == mInstance) {
            synchronized (CommonContext.class) {
                if (null == mInstance) {
                    mInstance = new CommonContext();
                }
            }
        }
        return mInstance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }


    public File getRecvTempPath() {
        tempPath = generateTempPath();
        if (!tempPath.exists()) {
            tempPath.mkdirs();
        }
        return tempPath;
    }

    public File generateTempPath() {
        String path = DATA_PATH_PRE + context.getPackageName() + File.separator + "temp" + File.separator;
        return new File(getStorageDir(), path);
    }

    /**
     * Uses external storage when it is mounted, otherwise the app files dir. A chosen directory
     * that exists is returned without being stored, so the check runs again on every call; only a
     * missing one causes the files dir to be cached in storageDir.
     */
    public File getStorageDir() {

        if (null == storageDir) {
            File file = null;
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                file = context.getFilesDir();
            } else {
                file = Environment.getExternalStorageDirectory();
            }
            if (file.exists()) {
                return file;
            }
            storageDir = context.getFilesDir();
        }
        return storageDir;
    }

}
