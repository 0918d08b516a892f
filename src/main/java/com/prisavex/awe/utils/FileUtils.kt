/*
 * Builds .jpg file paths and moves image bytes between memory and those files. It also checks
 * camera and storage permissions, resolves content and file Uris to paths, and guesses MIME types.
 * The Context-based pair works by name: convertByteArrayToFile writes to the path from removeFile,
 * and getByteArrayFromFile reads the same path through getPrivateFile. I/O failures are swallowed,
 * so callers get the File or a byte array either way.
 */
package com.prisavex.awe.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap

import androidx.fragment.app.Fragment

import androidx.core.content.ContextCompat

import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URLConnection

const val FILE_PROVIDER_AUTHORITY = "com.asiaworld.expo.fileprovider"
private const val FILE_UTILS = "FileUtils"
/**
 * Lists the same three permissions that checkCameraPermission tests.
 */
val REQUEST_ARRAY = arrayOf(
    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)

/**
 * Creates a file object with name provided
 */
fun getPrivateFile(c: Context?, name: String): File {
    // Resolves to the app-specific Pictures directory and always appends .jpg; a null context
    // leaves the parent null, so the path is just the relative file name.
    var f: File? = null
    f = File(c?.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
        "$name.jpg")
    return f
}



/**
 * Points at the root of shared external storage, not the app-specific directory that
 * getPrivateFile uses.
 */
fun getFile(name: String): File {
    return File(Environment.getExternalStorageDirectory(),
        "$name.jpg")
}


/**
 * Creates a file object with name provided. Also, removes any existing
 * files with the same name in the directory.
 */
fun removeFile(c: Context, name: String): File {
    val file = getPrivateFile(c, name)
    if (file.exists()) {
        file.delete()
    }
    return file
}



/**
 * Compares each result of ContextCompat.checkSelfPermission with PERMISSION_GRANTED and returns true when at least one of the
 * three permissions is not granted.
 */
fun checkCameraPermission(fragment: Fragment): Boolean{
    val cameraPermission = ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA)
    val writeStoragePermission = ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
    val readStoragePermission = ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
    return cameraPermission != PackageManager.PERMISSION_GRANTED ||
           writeStoragePermission != PackageManager.PERMISSION_GRANTED ||
           readStoragePermission != PackageManager.PERMISSION_GRANTED
}



/**
 * Any PERMISSION_DENIED entry makes the result false; an empty array yields true.
 */
fun hasAllPermissionsGranted(grantResults: IntArray): Boolean {
    for (grantResult in grantResults) {
        if (grantResult == PackageManager.PERMISSION_DENIED) {
            return false
        }
    }
    return true
}

/**
 * For a content Uri, returns the first row's MediaStore DATA value, or null when there is no row
 * or the query throws; a file Uri returns its path, and any other scheme or a null uri gives null.
 */
fun getFilePath(context: Context?, uri: Uri?): String? {
    if ("content".equals(uri?.scheme, ignoreCase = true)) {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        var cursor: Cursor? = null
        try {

            cursor = uri?.let { context?.contentResolver?.query(it, projection, null, null, null) }
            val columnIndex = cursor?.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            if (cursor?.moveToFirst() == true) {
                return cursor.getString(columnIndex ?: 0)
            } else {
                cursor?.close()
                return null
            }
        } catch (e: Exception) {
        } finally {
            cursor?.close()
        }
    } else if ("file".equals(uri?.scheme, ignoreCase = true) && uri != null) {
        return uri.path
    }
    return null
}

fun convertByteArrayToFile(c: Context, imageByteArray: ByteArray, name: String): File {
    // Any existing file of that name is deleted before writing; a write failure is ignored and the
    // File is returned regardless.
    val file = removeFile(c, name)
    try {
        val fos = FileOutputStream(file.path)
        fos.write(imageByteArray)
        fos.close()
    } catch (e: FileNotFoundException) {
    } catch (e: IOException) {
    }
    return file
}

fun getByteArrayFromFile(c: Context, name: String): ByteArray {
    val file = getPrivateFile(c, name)
    // The length is truncated to Int, and a missing file has length 0, which gives an empty array.
    val size = file.length().toInt()
    val bytes = ByteArray(size)
    try {
        val buf = BufferedInputStream(FileInputStream(file))
        buf.read(bytes, 0, bytes.size)
        buf.close()
    } catch (e: FileNotFoundException) {
    } catch (e: IOException) {
    }
    return bytes
}

fun convertByteArrayToFile(newBytes: ByteArray, src: File): File {
    if (src.exists()) {
        src.delete()
    }
    try {
        val fos = FileOutputStream(src.path)
        fos.write(newBytes)
        fos.close()
    } catch (e: FileNotFoundException) {
    } catch (e: IOException) {
    }
    return src
}

fun getByteArrayFromFile(src: File): ByteArray {
    val size = src.length().toInt()
    val bytes = ByteArray(size)
    try {
        val buf = BufferedInputStream(FileInputStream(src))
        buf.read(bytes, 0, bytes.size)
        buf.close()
    } catch (e: FileNotFoundException) {
    } catch (e: IOException) {
    }
    return bytes
}

fun getMimeType(url: String): String? {
    val extension = MimeTypeMap.getFileExtensionFromUrl(url)
    // The extension comes from the URL text alone, and an unknown extension gives null.
    return extension?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
}

@Throws(IOException::class)
fun getMimeType(data: ByteArray): String? {
    val inputStream: InputStream = BufferedInputStream(ByteArrayInputStream(data))
    // Guesses the type from the leading bytes and returns null when they match no known signature.
    return URLConnection.guessContentTypeFromStream(inputStream)
}
