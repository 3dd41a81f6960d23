/*
 * Room database at schema version 1 over the three download-cache tables; each abstract accessor
 * hands out the DAO for one table, and NAME is the file it is opened under.
 */
package com.brareto.network.model;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * 下载缓存库：文件长度、文件 md5、地址 ETag。由 DownloadManager 用 Room.databaseBuilder 打开。
 */
@Database(entities = {FileMd5.class, FileLength.class, LinkETag.class}, version = 1, exportSchema = false)
public abstract class TransmitDatabase extends RoomDatabase {
    public static final String NAME = "transmit_cache.db";

    public abstract FileMd5Dao fileMd5Dao();

    public abstract FileLengthDao fileLengthDao();

    public abstract LinkETagDao linkETagDao();
}
