/*
 * Fetches custom field validations from the server, stores them in Settings and downloads each
 * one's JavaScript into the internal custom validations directory. getCustomValidations starts the
 * flow, and saveCustomValidations saves the list before it starts one background download per
 * entry. checkCustomValidation later finds the stored rule for a field and entity, reads the
 * downloaded script and runs it through JavaScriptManager against the value. The downloader and
 * the checker both build file paths through customValidationFilePath, so a name that resolves
 * outside the directory is neither written nor read.
 */
package com.veldatia.forcemanager2.ui.views.managers

import android.content.Context
import android.os.AsyncTask
import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.exceptions.ValueCrudException
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.managers.JavaScriptManager
import com.veldatia.forcemanager.managers.NetManager
import com.veldatia.forcemanager.model.CustomValidation
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.FileUtils
import com.veldatia.forcemanager2.rest.FmApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object CustomValidationsManager : KoinComponent {
    /**
     * Path template ending in the {fileName} placeholder. It is rebuilt from the current directory
     * on every read, and customValidationFilePath puts the validation name in place of the
     * placeholder.
     */
    private val CUSTOM_VALIDATIONS_FILES_PATH get() = FileUtils.getInternalCustomValidationsDir().path + File.separator + FILE_NAME_PLACEHOLDER
    private const val FILE_NAME_PLACEHOLDER = "{fileName}"

    private val fmApi: FmApi by inject()
    private val apiToken: String
        get() = Settings.getAPITokenPlusBearer(App.getAppContext())

    /**
     * The value passed to these enums is not kept as a property. checkCustomValidation therefore
     * compares against the constant names OnSave, Validation and Field, ignoring case.
     */
    enum class UserAction(value: String) {
        OnSave("onSave");
    }

    enum class Type(value: String) {
        Validation("validation");
    }

    enum class Scope(value: String) {
        Field("field");
    }

    @JvmStatic
    fun getCustomValidations(context: Context) {
        // Does nothing unless the customValidations parameter is set. A failed request is only
        // logged, and the saved validations are left as they were.
        if (Settings.getParameterBoolean(context, "customValidations")) {
            fmApi.getCustomValidations(apiToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    saveCustomValidations(context, response)
                }, { error ->
                    DebugLog.e(javaClass.simpleName, "error while getting custom validations: " + error.message)
                })
        }
    }

    private fun saveCustomValidations(context: Context, customValidations: List<CustomValidation>) {
        Settings.saveCustomValidations(context, customValidations)
        for (entity in customValidations) {
            // Entries whose name resolves outside the validations directory are skipped. Every
            // other entry gets its own background download, and a failed download is only logged.
            val filePath = customValidationFilePath(entity.mName) ?: continue
            AsyncTask.execute {
                try {
                    NetManager.downloadFile(entity.mLinkToCode, filePath, null)
                } catch (e: Exception) {
                    DebugLog.e(javaClass.simpleName, "error while downloading custom validation: " + e.message)
                }
            }
        }
    }

    /**
     * Puts the name into the template and compares canonical paths. The path is returned only when
     * it lies strictly inside the directory: name rule1 gives the directory plus /rule1, while
     * ../rule1 gives null.
     */
    private fun customValidationFilePath(fileName: String): String? {
        val baseDir = FileUtils.getInternalCustomValidationsDir().canonicalFile
        val file = File(CUSTOM_VALIDATIONS_FILES_PATH.replace(FILE_NAME_PLACEHOLDER, fileName, true))
        val target = file.canonicalFile
        return if (target.path.startsWith(baseDir.path + File.separator)) file.toString() else null
    }

    @JvmStatic
    @Throws(ValueCrudException::class)
    fun checkCustomValidation(context: Context, serverField: String, entity: String?, value: Any): String {
        var errorFound = ""
        val entityType = ForceManagerEntityManager.getEntityTypeFromDeepLink(entity)
        val validations = Settings.getCustomValidations(context)
        // Takes the first stored validation whose field matches serverField, ignoring case, and
        // whose entity resolves to the same entity type. When none matches, the empty string is
        // returned.
        val customValidation = validations.firstOrNull { it.mFieldV2.equals(serverField, true) && entityType == ForceManagerEntityManager.getEntityTypeFromDeepLink(it.mEntity) } ?: return errorFound

        if (
            (customValidation.mUserAction.equals(UserAction.OnSave.name, true)) &&
            (customValidation.mType.equals(Type.Validation.name, true)) &&
            (customValidation.mScope.equals(Scope.Field.name, true))
        ) {
            try {
                val file = customValidationFilePath(customValidation.mName) ?: return errorFound
                val jsCode = FileUtils.getStringFromFile(file)
                errorFound = JavaScriptManager.runScript(jsCode!!, value)

            } catch (e: Exception) {
                DebugLog.d(customValidation.javaClass.simpleName, e.message)
            }
        }
        return errorFound
    }
}
