package com.vallenix.android.eva.util.logger

import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Packs the files of a directory into one zip.
 */
object FileToPack {

    /**
     * Writes "<zipFilePath>/<fileName>.zip" holding every file directly under sourceFilePath, zips
     * excepted (the package itself may sit in that directory). An older package of that name is
     * replaced. False when the source directory is missing or empty, or writing fails.
     */
    fun fileToZip(sourceFilePath: String, zipFilePath: String, fileName: String): Boolean {
        val sourceDir = File(sourceFilePath)
        val files = sourceDir.listFiles()?.filter { it.isFile && !it.name.endsWith(".zip") }
        if (files.isNullOrEmpty()) {
            Timber.w("nothing to pack under $sourceFilePath")
            return false
        }
        val zipFile = File(zipFilePath, "$fileName.zip")
        return try {
            zipFile.parentFile?.mkdirs()
            ZipOutputStream(FileOutputStream(zipFile)).use { zip ->
                for (file in files) {
                    zip.putNextEntry(ZipEntry(file.name))
                    FileInputStream(file).use { it.copyTo(zip) }
                    zip.closeEntry()
                }
            }
            true
        } catch (e: Exception) {
            Timber.e(e, "packing $sourceFilePath into $zipFile failed")
            zipFile.delete()
            false
        }
    }
}
