/*
 * Defines the public contract for icon lookup: icon data and file paths by model name, style color
 * selection, registration of data-change callbacks, and update checks. Callers receive IconData,
 * IconPath and DbInfo values, and change notifications arrive through DataChangeCallback.
 */
package com.zendavel.deviceicon.imp;

import androidx.lifecycle.LifecycleOwner;

import java.util.Locale;

/**
 * Imp interface to call Device bitmap / SVG icon data interface.
 */

public interface IDeviceIcon {

    /**
     * Values passed to checkUpdate; the implementation compares them as single values and never
     * combines them as flags.
     */
    int CHECK_DATABASE_VERSION = 0x1;
    int CHECK_STYLE_VERSION = 0x2;

    IconData get(String modelName);
    IconPath getPath(String modelName);
    String getStyleColorString(String key);
    boolean setColorStyle(String style);
    String getCurrentStyleColor();

    void setChinaRegion(boolean isChinaRegion);

    void addCallback(LifecycleOwner lifecycleOwner, DataChangeCallback callback);
    void addCallback(DataChangeCallback callback);
    void removeCallback(DataChangeCallback callback);

    interface DataChangeCallback {
        /**
         * Invoked after a newer database has been downloaded and selected, on the thread that ran
         * the update.
         */
        void onDeviceIconDataChanged();
    }

    void checkUpdate(int checkType);

    DebugConfig getDebugConfig();

    DbInfo getDbInfo();

    void deleteNASIconFolder();

    /**
     * Debug settings: custom update site and custom database path.
     */
    class DebugConfig {
        public final String customSite;
        public final String customDbPath;

        /**
         * Nulls become empty strings, so callers can test customSite.isEmpty() or customDbPath
         * with TextUtils.isEmpty without a null check.
         */
        public DebugConfig(String site, String dbPath) {
            customSite = site == null ? "" : site;
            customDbPath = dbPath == null ? "" : dbPath;
        }

        @Override
        public String toString() {
            return String.format("Custom site: %s\nCustom Db Path: %s", customSite, customDbPath);
        }
    }

    /**
     * Class to store the database info
     */
    class DbInfo {
        /**
         * Immutable snapshot of the selected database path, its two versions and the current style
         * color at the moment getDbInfo was called.
         */
        public final String path;
        public final int version;
        public final int styleVersion;
        public final String colorStyle;

        public DbInfo(String path, int version, int styleVersion, String colorStyle) {
            this.path = path;
            this.version = version;
            this.styleVersion = styleVersion;
            this.colorStyle = colorStyle;
        }

        @Override
        public String toString() {
            return String.format(Locale.ENGLISH,
                    "DB filePath:%s\nVersion:%d\n Style Version:%d ColorStyle:%s",
                    path, version, styleVersion, colorStyle);
        }
    }
}
