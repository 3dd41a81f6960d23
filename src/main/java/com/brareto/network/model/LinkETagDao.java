/*
 * Looks up and stores one LinkETag per link; insert skips a link already present, so changing its
 * etag takes update.
 */
package com.brareto.network.model;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface LinkETagDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(LinkETag linkETag);

    @Update
    void update(LinkETag linkETag);

    @Query("select *from linketag where link=:url")
    LinkETag getLinkETagById(String url);
}
