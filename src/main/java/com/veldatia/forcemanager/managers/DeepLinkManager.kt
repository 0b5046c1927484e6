package com.veldatia.forcemanager.managers

import android.content.Context
import android.net.Uri
import android.util.Base64
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.FormatsUtils
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

object DeepLinkManager {
    enum class ViewType {
        DEFAULT,
        DETAIL,
        SCREEN,
        CRM,
        CRUD,
        LIST,
        LOGIN
    }

    // Constantes para los paths principales de las deep links
    private const val PATH_DETAIL = "detail";
    private const val PATH_SCREEN = "screen";
    private const val PATH_CRM = "crm";
    private const val PATH_CRUD = "crud";
    private const val PATH_LIST = "list";
    private const val PATH_LOGIN = "login";

    @JvmStatic
    fun parseDetailUrl(url: String): Uri {
        return try {
            val path = url.split("//")[1].split("/")[1].replace("_", "/").replace("-", "+")
            val decodedUrl = String(Base64.decode(path, Base64.DEFAULT), Charset.forName("UTF-8"))
            // The encoded piece is swapped for its decoded text inside the full URL.
            val finalString = url.replace(url.split("//")[1].split("/")[1], decodedUrl)
            Uri.parse(finalString)
        } catch (e: Exception) {
            DebugLog.e("DeepLinkManager","parseDetailUrl -> " + e.message)
            Uri.parse(url)
        }
    }

    @JvmStatic
    fun isTheUserImplementation(context: Context?, uri: Uri): Boolean {
        // False when "cid" is absent, since the non-null id string never equals null.
        return Settings.getUserImplementationId(context).toString().equals(uri.getQueryParameter("cid"), ignoreCase = true)
    }

    @JvmStatic
    fun getEntitySubtype(uri: Uri): Int {
        return FormatsUtils.parseInt(uri.getQueryParameter("subtype"))
    }

    @JvmStatic
    fun getEntityType(uri: Uri): Int {
        return ForceManagerEntityManager.getEntityTypeFromDeepLink(getFirstPath(uri))
    }

    @JvmStatic
    fun getExtra(uri: Uri): String? = uri.getQueryParameter("extra")

    @JvmStatic
    fun getFirstPath(uri: Uri): String {
        // Returns an empty string instead of throwing when the URI has no path.
        return if (uri.pathSegments.isNullOrEmpty()) "" else uri.pathSegments[0]
    }

    /**
     * Obtiene el ID de la URI de la entidad desde los segmentos de la ruta.
     * @param uri La URI de la cual obtener el ID de la entidad.
     * @return El ID de la entidad.
     */
    @JvmStatic
    fun getEntityId(uri: Uri): String {
        // Requires at least two path segments; pathSegments[1] throws otherwise.
        return uri.pathSegments[1]
    }

    /**
     * Obtiene el tipo de vista según el host de una URL.
     * @param url La URL de la cual obtener el host.
     * @return El ViewType correspondiente, o DEFAULT si el host es nulo o no reconocible.
     */
    @JvmStatic
    fun getViewType(url: String): ViewType {
        val host = Uri.parse(url).host
        return when {
            PATH_DETAIL.equals(host, ignoreCase = true) -> ViewType.DETAIL
            PATH_SCREEN.equals(host, ignoreCase = true) -> ViewType.SCREEN
            PATH_CRM.equals(host, ignoreCase = true) -> ViewType.CRM
            PATH_CRUD.equals(host, ignoreCase = true) -> ViewType.CRUD
            PATH_LIST.equals(host, ignoreCase = true) -> ViewType.LIST
            PATH_LOGIN.equals(host, ignoreCase = true) -> ViewType.LOGIN
            else -> ViewType.DEFAULT
        }
    }

    fun getQueryParameterFromUrl(url: String, parameter: String): String? {
        return Uri.parse(url).getQueryParameter(parameter)
    }

    fun generateHashedDetailDeepLink(context: Context, entityType: Int, id: Long): String {
        val url = ForceManagerEntityManager.getEntityNameFromDeepLink(context, entityType) + "/" + id + "?cid=" +
                Settings.getUserImplementationId(context) + "&uid=" + Settings.getUserId(context) + "&src=2"

        try {
            val encodedBytes = url.toByteArray(charset("UTF-8"))
            val encodedString = Base64.encodeToString(encodedBytes, Base64.DEFAULT)
            // Slashes and plus signs become "_" and "-" so the token fits in a single URL path
            // segment.
            val sanitizedString = encodedString.replace("/".toRegex(), "_").replace("\\+".toRegex(), "-")
            return "https://deeplink.example/detail/$sanitizedString"
        } catch (e: UnsupportedEncodingException) {
            DebugLog.e("DeepLinkManager","error generateHashedDetailDeepLink -> " + e.message)
            return ""
        }
    }
}
