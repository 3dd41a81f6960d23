/*
 * Reads and writes FileMd5 rows by path or link; a conflicting insert is dropped silently, so
 * replacing the md5 of a known path needs update.
 */
package com.brareto.network.model;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface FileMd5Dao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(FileMd5 fileMd5);

    @Delete
    void delete(FileMd5 fileMd5);

    @Update
    void update(FileMd5 fileMd5);

    @Query("select *from FileMd5 where filePath=:filePath")
    FileMd5 getByFilePath(String filePath);

    @Query("select *from FileMd5 where link=:link")
    FileMd5 getByUrl(String link);
}
