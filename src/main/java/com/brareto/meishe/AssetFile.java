/*
 * Plain holder that pairs a resource file with its licence file.
 */
package com.brareto.meishe;

import java.io.File;

/**
 * 资源包解压后找到的资源文件与其授权文件，未找到时为 null。
 */
public class AssetFile {
    public File assetFile;
    public File licFile;
}
