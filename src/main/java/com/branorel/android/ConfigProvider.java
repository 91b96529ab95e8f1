/*
 * Exposes the raw text of the app's shared_prefs/colourview.xml file through a content provider.
 * query returns it as a one-row cursor with a single value column; the file is read on the first
 * query and then cached, and update re-reads it into the cache. Both paths lock the same monitor,
 * so a reload and a first read never overlap. Insert, delete and getType return 0 or null without
 * acting.
 */
package com.branorel.android;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;

import unnamed.TintSettings;
import unnamed.Settings;

public class ConfigProvider extends ContentProvider {
	public static final String COLUMN_VALUE = "value";

	private String preferencesXml;

	/**
	 * Resolves the name against the shared_prefs folder of the app's data directory. A null read
	 * result becomes an empty string, so the cache is never null after a load.
	 */
	private String getPreferencesXml(String name) {
		File prefsFile = new File(getContext().getApplicationInfo().dataDir,
				"shared_prefs/" + name + ".xml");
		String data = TintSettings.readFileToString(prefsFile);
		return ((data == null) ? "" : data);
	}

	public static Uri getProviderUri(String packageName) {
		String themeName = Settings.currentTheme;
		if (themeName == null) {
			themeName = packageName;
		}
		return Uri.parse("content://" + themeName + ".configprovider");
	}

	private final Object mSync = new Object();

	public ConfigProvider() {
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
						String[] selectionArgs, String sortOrder) {
		synchronized (mSync) {
			if (preferencesXml == null) {
				preferencesXml = getPreferencesXml("colourview");
			}
		}
		MatrixCursor cursor = new MatrixCursor(new String[] {COLUMN_VALUE});
		cursor.addRow(new String[] {preferencesXml});
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		synchronized (mSync) {
			preferencesXml = getPreferencesXml("colourview");
		}
		return 0;
	}

}
