/*
 * Loads a JSON file from the app's assets and maps it onto a given class with Gson.
 */
package com.quanotor.imerchants.base.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStreamReader;

/**
 * @describe Asset里面的工具包。
 */

public class AssetUtil {
    public static <A> A readJson(Context context, String ansetPath, Class<A> classOfT) {
        A adver = null;
        // A null context, path or class, or an empty path, skips reading and returns null; a
        // missing or unreadable asset also returns null after its stack trace is printed.
        if (context != null && ansetPath != null && ansetPath.length() > 0 && classOfT != null) {
            try {
                JsonReader reader = new JsonReader(new InputStreamReader(context.getResources().getAssets().open(ansetPath, AssetManager.ACCESS_BUFFER)));
                // serializeNulls only changes how Gson writes JSON, so parsing here behaves as
                // with a default Gson.
                Gson gson = new GsonBuilder().serializeNulls().create();
                adver = gson.fromJson(reader, classOfT);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return adver;
    }
}
