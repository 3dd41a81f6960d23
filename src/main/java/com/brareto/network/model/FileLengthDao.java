/*
 * Reads and writes FileLength rows by path or by link; insert ignores a row whose path already
 * exists, so changing a stored row takes update instead.
 */
package com.brareto.network.model;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface FileLengthDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(FileLength length);

    @Delete
    void delete(FileLength length);

    @Update
    void update(FileLength length);

    @Query("select *from FileLength where filePath=:path")
    FileLength getByFilePath(String path);

    @Query("select *from FileLength where link=:url")
    FileLength getByUrl(String url);
}
