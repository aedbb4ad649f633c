package com.aldelio.notecal.plugin.backup

import app.drive.DriveSyncClient
import app.graphics.ViewHelper
import app.util.CommonUtils
import T0.F_2
import Z5.h_2

import android.net.Uri
import android.os.Build
import android.text.TextUtils

import androidx.work.I_2
import androidx.work.a_2
import androidx.work.f_2
import androidx.work.j_2
import androidx.work.k_2
import androidx.work.w_2
import androidx.work.y_2
import androidx.work.z_2

import com.aldelio.notecal.CalcNoteApplication
import com.aldelio.notecal.model.CalculationNote

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

object JobManager {
    /**
     * toData writes and toCalculationNote reads these keys; renaming one leaves data stored under
     * the old name unread.
     */
    internal const val DATA_KEY_ID = "id"
    internal const val DATA_KEY_EXTERNAL_ID = "external_id"
    internal const val DATA_KEY_TYPE = "type"
    internal const val DATA_KEY_TITLE = "title"
    internal const val DATA_KEY_FORMULAS = "formulas"
    internal const val DATA_KEY_FORMULAS_FILE = "formulas_file"
    internal const val DATA_KEY_CREATION_TIME = "creation_time"
    internal const val DATA_KEY_MODIFICATION_TIME = "modification_time"
    internal const val DATA_KEY_FORCE_DOWNLOAD = "force_download"

    /**
     * False unless the plugin package is installed and a backup config exists, is enabled and
     * reports no error; every scheduling method silently does nothing when false.
     */
    private val isEnabled: Boolean
        get() {
            if (!CommonUtils.isPackageInstalled("com.aldelio.notecal.plugin.gdrive"))
                return false

            DriveSyncClient.getInstance()
            val cloudBackupConfig = DriveSyncClient.getCloudBackupConfig()
            return cloudBackupConfig != null && cloudBackupConfig.isEnabled && !cloudBackupConfig.hasError()
        }

    @JvmStatic
    fun insert(note: CalculationNote?) {
        if (JobManager.isEnabled) {
            try {
                // only run on a connected network, without further triggers
                val triggers = LinkedHashSet<Nothing>()
                // The trigger set is empty on every API level; it is only converted on API 24 and
                // above.
                val contentUriTriggers: Set<Nothing> =
                    if (Build.VERSION.SDK_INT >= 24) h_2.m0(triggers) else emptySet()
                val constraints = f_2(w_2.CONNECTED, false, false, false, false, -1L, -1L, contentUriTriggers)
                val request: I_2 =
                    y_2(InsertJob::class.java).b(a_2.EXPONENTIAL, TimeUnit.MILLISECONDS)
                request.c.j = constraints
                // toData throws for a null note or a failed file write; the catch below passes
                // that to ViewHelper instead of the caller.
                request.c.e = JobManager.toData(note)
                val workRequest: z_2 = request.a()
                F_2.S0(CalcNoteApplication.getInstance()).P0(listOf(workRequest))
            } catch (t: Exception) {
                ViewHelper.handleException(t)
            }

        }
    }

    @JvmStatic
    fun update(note: CalculationNote?) {
        if (JobManager.isEnabled) {
            try {
                // only run on a connected network, without further triggers
                val triggers = LinkedHashSet<Nothing>()
                val contentUriTriggers: Set<Nothing> =
                    if (Build.VERSION.SDK_INT >= 24) h_2.m0(triggers) else emptySet()
                val constraints = f_2(w_2.CONNECTED, false, false, false, false, -1L, -1L, contentUriTriggers)
                val request: I_2 =
                    y_2(UpdateJob::class.java).b(a_2.EXPONENTIAL, TimeUnit.MILLISECONDS)
                request.c.j = constraints
                request.c.e = JobManager.toData(note)
                val workRequest: z_2 = request.a()
                F_2.S0(CalcNoteApplication.getInstance()).P0(listOf(workRequest))
            } catch (t: Exception) {
                ViewHelper.handleException(t)
            }

        }
    }

    @JvmStatic
    fun migrate() {
        if (JobManager.isEnabled) {
            // only run on a connected network, without further triggers
            val triggers = LinkedHashSet<Nothing>()
            val contentUriTriggers: Set<Nothing> =
                if (Build.VERSION.SDK_INT >= 24) h_2.m0(triggers) else emptySet()
            val constraints = f_2(w_2.CONNECTED, false, false, false, false, -1L, -1L, contentUriTriggers)
            val request: I_2 =
                y_2(MigrateJob::class.java).b(a_2.EXPONENTIAL, TimeUnit.MILLISECONDS)
            request.c.j = constraints
            val workRequest: z_2 = request.a()
            // Unlike insert, update and delete, this uses APPEND and has no catch, so exceptions
            // reach the caller.
            F_2.S0(CalcNoteApplication.getInstance()).Q0(k_2.APPEND, listOf(workRequest))
        }
    }

    @JvmStatic
    fun download(forceDownload: Boolean) {
        if (JobManager.isEnabled) {
            val map = HashMap<String, Any>()
            map[JobManager.DATA_KEY_FORCE_DOWNLOAD] = forceDownload
            // only run on a connected network, without further triggers
            val triggers = LinkedHashSet<Nothing>()
            val contentUriTriggers: Set<Nothing> =
                if (Build.VERSION.SDK_INT >= 24) h_2.m0(triggers) else emptySet()
            val constraints = f_2(w_2.CONNECTED, false, false, false, false, -1L, -1L, contentUriTriggers)
            val request: I_2 =
                y_2(DownloadJob::class.java).b(a_2.EXPONENTIAL, TimeUnit.MILLISECONDS)
            request.c.j = constraints
            val inputData = j_2(map)
            j_2.d(inputData)
            request.c.e = inputData
            val workRequest: z_2 = request.a()
            // Same APPEND enqueue as migrate; the force flag is the only input data.
            F_2.S0(CalcNoteApplication.getInstance()).Q0(k_2.APPEND, listOf(workRequest))
        }
    }

    @JvmStatic
    fun delete(note: CalculationNote?) {
        if (JobManager.isEnabled) {
            try {
                // only run on a connected network, without further triggers
                val triggers = LinkedHashSet<Nothing>()
                val contentUriTriggers: Set<Nothing> =
                    if (Build.VERSION.SDK_INT >= 24) h_2.m0(triggers) else emptySet()
                val constraints = f_2(w_2.CONNECTED, false, false, false, false, -1L, -1L, contentUriTriggers)
                val request: I_2 =
                    y_2(DeleteJob::class.java).b(a_2.EXPONENTIAL, TimeUnit.MILLISECONDS)
                request.c.j = constraints
                request.c.e = JobManager.toData(note)
                val workRequest: z_2 = request.a()
                F_2.S0(CalcNoteApplication.getInstance()).P0(listOf(workRequest))
            } catch (t: Exception) {
                ViewHelper.handleException(t)
            }

        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun toData(data: CalculationNote?): j_2 {
        val map = HashMap<String, Any>()
        // Throws NullPointerException on a null note. Null or empty fields are left out of the map
        // rather than stored, so toCalculationNote leaves them unset.
        if (data!!.id != null) {
            map[JobManager.DATA_KEY_ID] = data.id!!
        }

        if (!TextUtils.isEmpty(data.externalId)) {
            map[JobManager.DATA_KEY_EXTERNAL_ID] = data.externalId
        }

        if (data.type != null) {
            map[JobManager.DATA_KEY_TYPE] = data.type.id
        }

        if (!TextUtils.isEmpty(data.title)) {
            map[JobManager.DATA_KEY_TITLE] = data.title
        }

        if (!TextUtils.isEmpty(data.formulas)) {
            // Length counts chars, not UTF-8 bytes. Longer text goes to a file in filesDir and
            // only its file URI is stored; e.g. externalId "abc" at 12345 ms gives abc__12345.txt.
            if (data.formulas.length > 8192) { // if data is too large
                val formulaFile =
                    File(CalcNoteApplication.getInstance().filesDir, data.externalId + "__" + System.currentTimeMillis() + ".txt")
                val os: OutputStream = BufferedOutputStream(FileOutputStream(formulaFile))
                try {
                    os.write(data.formulas.toByteArray(StandardCharsets.UTF_8))
                } finally {
                    CommonUtils.closeQuietly(os)
                }
                map[JobManager.DATA_KEY_FORMULAS_FILE] = Uri.fromFile(formulaFile).toString()
            } else {
                map[JobManager.DATA_KEY_FORMULAS] = data.formulas
            }
        }

        if (data.creationTime != null) {
            map[JobManager.DATA_KEY_CREATION_TIME] = data.creationTime!!
        }

        if (data.modificationTime != null) {
            map[JobManager.DATA_KEY_MODIFICATION_TIME] = data.modificationTime!!
        } else if (data.creationTime != null) {
            map[JobManager.DATA_KEY_MODIFICATION_TIME] = data.creationTime!!
        }

        return j_2(map).apply { j_2.d(this) }
    }

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun toCalculationNote(data: j_2): CalculationNote {
        val note = CalculationNote()

        if (data.c(java.lang.Long::class.java, JobManager.DATA_KEY_ID)) {
            val id = data.a[JobManager.DATA_KEY_ID]
            // A stored value that is not a Long yields -1.
            note.id = if (id is Long) id else -1L
        }

        if (data.c(String::class.java, JobManager.DATA_KEY_EXTERNAL_ID)) {
            note.externalId = data.b(JobManager.DATA_KEY_EXTERNAL_ID)
        }

        if (data.c(Integer::class.java, JobManager.DATA_KEY_TYPE)) {
            val type = data.a[JobManager.DATA_KEY_TYPE]
            // A stored value that is not an Int maps to type ID 0.
            note.type = CalculationNote.CalculationNoteType.fromID(if (type is Int) type else 0)
        }

        if (data.c(String::class.java, JobManager.DATA_KEY_TITLE)) {
            note.title = data.b(JobManager.DATA_KEY_TITLE)
        }

        // The file key takes precedence over inline formulas; toData writes only one of the two. A
        // missing file throws FileNotFoundException to the caller.
        if (data.c(String::class.java, JobManager.DATA_KEY_FORMULAS_FILE)) {
            // Reverses the Uri.fromFile done in toData to recover the file path.
            val formulasFile = File(Uri.parse(data.b(JobManager.DATA_KEY_FORMULAS_FILE))!!.path!!)
            val inputStream: InputStream = BufferedInputStream(FileInputStream(formulasFile))
            try {
                note.formulas = CommonUtils.readString(inputStream)
            } finally {
                CommonUtils.closeQuietly(inputStream)
            }
        } else if (data.c(String::class.java, JobManager.DATA_KEY_FORMULAS)) {
            note.formulas = data.b(JobManager.DATA_KEY_FORMULAS)
        }

        if (data.c(java.lang.Long::class.java, JobManager.DATA_KEY_CREATION_TIME)) {
            val creationTime = data.a[JobManager.DATA_KEY_CREATION_TIME]
            // A stored value that is not a Long yields 0.
            note.creationTime = if (creationTime is Long) creationTime else 0L
        }

        if (data.c(java.lang.Long::class.java, JobManager.DATA_KEY_MODIFICATION_TIME)) {
            val modificationTime = data.a[JobManager.DATA_KEY_MODIFICATION_TIME]
            // A stored value that is not a Long yields 0.
            note.modificationTime = if (modificationTime is Long) modificationTime else 0L
        }

        return note
    }
}
