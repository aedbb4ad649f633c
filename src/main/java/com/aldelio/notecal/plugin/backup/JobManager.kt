/*
 * Turns note changes into background sync jobs: insert, update and delete each pack a
 * CalculationNote into WorkManager input Data via toData and enqueue the matching job class, while
 * migrate and download enqueue jobs that carry no note. Each entry point first checks isEnabled
 * and then requires a connected network, retrying with exponential backoff. toCalculationNote
 * reverses toData, so the two must agree on the DATA_KEY_* names and value types, including the
 * side file used for long formulas. All requests go to the WorkManager instance obtained from
 * CalcNoteApplication.
 */
package com.aldelio.notecal.plugin.backup

import app.drive.DriveSyncClient
import app.graphics.ViewHelper
import app.util.CommonUtils

import android.net.Uri
import android.os.Build
import android.text.TextUtils

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data as j_2
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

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
     * Keys of the job input Data: toData writes them and toCalculationNote reads them back, while
     * download writes only force_download.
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
     * Evaluated anew on every call: false unless the named plugin package is installed and the
     * cloud backup config exists, is enabled and reports no error, so no job is queued otherwise.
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
        // The try block catches any Exception, including the NullPointerException toData throws
        // for a null note or an IOException from writing the formulas file, and passes it to
        // ViewHelper.handleException without enqueueing.
        if (JobManager.isEnabled) {
            try {
                // only run on a connected network, without further triggers
                val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                // Retries wait exponentially longer, starting from the WorkRequest default of 30
                // seconds, so roughly 30 s, 60 s, 120 s and so on, up to WorkManager's maximum
                // backoff.
                val request =
                    OneTimeWorkRequest.Builder(InsertJob::class.java).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, OneTimeWorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
                request.setConstraints(constraints)
                request.setInputData(JobManager.toData(note))
                val workRequest = request.build()
                WorkManager.getInstance(CalcNoteApplication.getInstance()).enqueue(listOf(workRequest))
            } catch (t: Exception) {
                ViewHelper.handleException(t)
            }

        }
    }

    @JvmStatic
    fun update(note: CalculationNote?) {
        // Same flow as insert, but the request runs UpdateJob with the same serialized note.
        if (JobManager.isEnabled) {
            try {
                // only run on a connected network, without further triggers
                val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                val request =
                    OneTimeWorkRequest.Builder(UpdateJob::class.java).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, OneTimeWorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
                request.setConstraints(constraints)
                request.setInputData(JobManager.toData(note))
                val workRequest = request.build()
                WorkManager.getInstance(CalcNoteApplication.getInstance()).enqueue(listOf(workRequest))
            } catch (t: Exception) {
                ViewHelper.handleException(t)
            }

        }
    }

    @JvmStatic
    fun migrate() {
        // Unlike insert, update and delete, nothing here is caught, so WorkManager failures reach
        // the caller; the request carries no input data.
        if (JobManager.isEnabled) {
            // only run on a connected network, without further triggers
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val request =
                OneTimeWorkRequest.Builder(MigrateJob::class.java).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, OneTimeWorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
            request.setConstraints(constraints)
            val workRequest = request.build()
            WorkManager.getInstance(CalcNoteApplication.getInstance()).beginWith(listOf(workRequest)).enqueue()
        }
    }

    @JvmStatic
    fun download(forceDownload: Boolean) {
        if (JobManager.isEnabled) {
            // The map holds only the force_download flag, which toCalculationNote does not read.
            val map = HashMap<String, Any>()
            map[JobManager.DATA_KEY_FORCE_DOWNLOAD] = forceDownload
            // only run on a connected network, without further triggers
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val request =
                OneTimeWorkRequest.Builder(DownloadJob::class.java).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, OneTimeWorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
            request.setConstraints(constraints)
            val inputData = j_2(map)
            // The serialized bytes are discarded; the call only makes an oversized payload fail
            // here, before the request is built.
            j_2.toByteArrayInternal(inputData)
            request.setInputData(inputData)
            val workRequest = request.build()
            WorkManager.getInstance(CalcNoteApplication.getInstance()).beginWith(listOf(workRequest)).enqueue()
        }
    }

    @JvmStatic
    fun delete(note: CalculationNote?) {
        if (JobManager.isEnabled) {
            // Same flow as insert, running DeleteJob; the whole note is sent, not only its ids.
            try {
                // only run on a connected network, without further triggers
                val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                val request =
                    OneTimeWorkRequest.Builder(DeleteJob::class.java).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, OneTimeWorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
                request.setConstraints(constraints)
                request.setInputData(JobManager.toData(note))
                val workRequest = request.build()
                WorkManager.getInstance(CalcNoteApplication.getInstance()).enqueue(listOf(workRequest))
            } catch (t: Exception) {
                ViewHelper.handleException(t)
            }

        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun toData(data: CalculationNote?): j_2 {
        val map = HashMap<String, Any>()
        // The note must be non-null: the !! throws a NullPointerException, and fields that are
        // null or empty are simply left out of the map.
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
            // The limit counts characters, not UTF-8 bytes; for example, 10000 characters go to a
            // file named externalId + "__" + current millis + ".txt" in the app files directory,
            // while exactly 8192 stay inline under DATA_KEY_FORMULAS.
            if (data.formulas.length > 8192) { // if data is too large
                val formulaFile =
                    File(CalcNoteApplication.getInstance().filesDir, data.externalId + "__" + System.currentTimeMillis() + ".txt")
                // The stream is closed in finally even if the write fails, and the IOException
                // then propagates to the caller.
                val os: OutputStream = BufferedOutputStream(FileOutputStream(formulaFile))
                try {
                    os.write(data.formulas.toByteArray(StandardCharsets.UTF_8))
                } finally {
                    CommonUtils.closeQuietly(os)
                }
                // Only the file URI string goes into the Data, so the file must still exist when
                // toCalculationNote reads it.
                map[JobManager.DATA_KEY_FORMULAS_FILE] = Uri.fromFile(formulaFile).toString()
            } else {
                map[JobManager.DATA_KEY_FORMULAS] = data.formulas
            }
        }

        if (data.creationTime != null) {
            map[JobManager.DATA_KEY_CREATION_TIME] = data.creationTime!!
        }

        // A missing modification time falls back to the creation time; for example, creation 1000
        // with no modification time stores 1000 under both keys.
        if (data.modificationTime != null) {
            map[JobManager.DATA_KEY_MODIFICATION_TIME] = data.modificationTime!!
        } else if (data.creationTime != null) {
            map[JobManager.DATA_KEY_MODIFICATION_TIME] = data.creationTime!!
        }

        // Building the Data and serializing it once means that a payload too large for WorkManager
        // fails inside toData, where insert, update and delete catch it.
        return j_2(map).apply { j_2.toByteArrayInternal(this) }
    }

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun toCalculationNote(data: j_2): CalculationNote {
        val note = CalculationNote()

        // The type check uses java.lang.Long because Data stores boxed values; the raw value is
        // then read from keyValueMap rather than through a getter that takes a default.
        if (data.hasKeyWithValueOfType(JobManager.DATA_KEY_ID, java.lang.Long::class.java)) {
            val id = data.keyValueMap[JobManager.DATA_KEY_ID]
            note.id = if (id is Long) id else -1L
        }

        if (data.hasKeyWithValueOfType(JobManager.DATA_KEY_EXTERNAL_ID, String::class.java)) {
            note.externalId = data.getString(JobManager.DATA_KEY_EXTERNAL_ID)
        }

        // The type is stored as its integer id by toData and mapped back through fromID.
        if (data.hasKeyWithValueOfType(JobManager.DATA_KEY_TYPE, Integer::class.java)) {
            val type = data.keyValueMap[JobManager.DATA_KEY_TYPE]
            note.type = CalculationNote.CalculationNoteType.fromID(if (type is Int) type else 0)
        }

        if (data.hasKeyWithValueOfType(JobManager.DATA_KEY_TITLE, String::class.java)) {
            note.title = data.getString(JobManager.DATA_KEY_TITLE)
        }

        // A formulas file takes precedence over inline formulas; the URI is parsed back to a
        // filesystem path, and FileInputStream throws FileNotFoundException if the file is gone.
        if (data.hasKeyWithValueOfType(JobManager.DATA_KEY_FORMULAS_FILE, String::class.java)) {
            val formulasFile = File(Uri.parse(data.getString(JobManager.DATA_KEY_FORMULAS_FILE))!!.path!!)
            val inputStream: InputStream = BufferedInputStream(FileInputStream(formulasFile))
            try {
                note.formulas = CommonUtils.readString(inputStream)
            } finally {
                CommonUtils.closeQuietly(inputStream)
            }
        } else if (data.hasKeyWithValueOfType(JobManager.DATA_KEY_FORMULAS, String::class.java)) {
            note.formulas = data.getString(JobManager.DATA_KEY_FORMULAS)
        }

        if (data.hasKeyWithValueOfType(JobManager.DATA_KEY_CREATION_TIME, java.lang.Long::class.java)) {
            val creationTime = data.keyValueMap[JobManager.DATA_KEY_CREATION_TIME]
            note.creationTime = if (creationTime is Long) creationTime else 0L
        }

        // Keys that are absent leave the note's defaults untouched, so an empty Data yields a bare
        // new CalculationNote.
        if (data.hasKeyWithValueOfType(JobManager.DATA_KEY_MODIFICATION_TIME, java.lang.Long::class.java)) {
            val modificationTime = data.keyValueMap[JobManager.DATA_KEY_MODIFICATION_TIME]
            note.modificationTime = if (modificationTime is Long) modificationTime else 0L
        }

        return note
    }
}
