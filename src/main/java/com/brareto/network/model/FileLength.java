/*
 * Room row that ties one absolute file path to the full length expected for it and the link that
 * supplied it.
 */
package com.brareto.network.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 下载文件的完整长度及其下载地址，以 filePath 为键；用于判断文件已下完或可续传。
 */
@Entity
public class FileLength {
    @PrimaryKey
    @NonNull
    public String filePath = "";
    public long length;
    public String link;
}
