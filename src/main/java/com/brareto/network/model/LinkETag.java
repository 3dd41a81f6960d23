/*
 * Room row keyed by download link, holding the last ETag header the server sent for that link.
 */
package com.brareto.network.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 下载地址上次响应的 ETag；续传时用作 If-Range。
 */
@Entity
public class LinkETag {
    @PrimaryKey
    @NonNull
    public String link = "";
    public String etag;
}
