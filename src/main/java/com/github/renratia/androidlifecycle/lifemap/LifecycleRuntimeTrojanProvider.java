/*
 * A content provider kept only for its onCreate hook, which Android runs for a registered provider
 * when the process starts, so the lifecycle library is initialized without an explicit call.
 */
package com.github.renratia.androidlifecycle.lifemap;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * 寄生Provider, 享受免初始化
 */
public class LifecycleRuntimeTrojanProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        LifecycleInitializer.init(getContext());
        // Returning true reports that the provider loaded.
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Every data operation returns 0 or null, so the provider exposes no data.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues cv) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

}
