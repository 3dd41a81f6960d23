package com.brareto.utils.opencv

import java.io.File

class FileIndexComparator : Comparator<File> {
    override fun compare(file1: File, file2: File): Int {
        val index1 = getIndex(file1.name)
        val index2 = getIndex(file2.name)
        // Compares indexes numerically, so "a_9" sorts before "a_10".
        return index1.compareTo(index2)
    }

    // Reads the number between the first "_" and the following "." of names like "prefix_12.ext".
    private fun getIndex(fileName: String): Int {
        // A name without "_" or with a non-numeric index throws.
        return fileName.split("_")[1].substringBefore('.').toInt()
    }
}
