/*
 * Room row that ties one absolute file path to the md5 of its finished download and its link.
 */
package com.brareto.network.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 本地文件的 md5 及其下载地址，以 filePath 为键。
 */
@Entity
public class FileMd5 {
    @PrimaryKey
    @NonNull
    public String filePath = "";
    public String md5;
    public String link;
}
