package com.valdevik.xskill.core.utils

import android.content.Context
import java.io.File

object FileUtils {
    /** The extension of path in lower case, e.g. "pdf" for ".../a.PDF"; "" when it has none. */
    fun getFileType(path: String) = File(path).name.substringAfterLast('.', "").lowercase()

    /** A directory for the reader's temporary files under the cache dir, created when missing. */
    fun createCachePath(context: Context): String =
        File(context.cacheDir, "TbsReaderTemp").apply { mkdirs() }.absolutePath
}
