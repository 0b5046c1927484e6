/*
 * Describes an external app whose packageName may carry a query string after "?". splitPackageName
 * returns the part before it, and getParameters parses the part after it into name-value pairs.
 * isDashboardApp compares visibilityLevel to "dashboard" with case ignored.
 */
package com.veldatia.forcemanager.model

data class ExternalApp
    (
        val entityLevel:String = "",
        val iconUrl:String = "",
        val name:String = "",
        val packageName:String = "",
        val visibilityLevel:String = ""
) {
    val isDashboardApp:Boolean
        get() = visibilityLevel.equals("dashboard", ignoreCase = true)

    val splitPackageName:String
        get() {
            val packageSplitURL = packageName.split("?")
            // split always returns at least one element, so "com.a.b?x=1" gives "com.a.b", and a
            // name without "?" comes back whole.
            return if (packageSplitURL.isNotEmpty())
                packageSplitURL[0]
            else
                packageName
        }

    // "pkg?a=1&b=2" gives {a=1, b=2}. A pair without "=" maps its name to an empty value.
    fun getParameters() : HashMap<String, String> {
        val paramsHashMap = HashMap<String, String>()
        val foldUrl = packageName.split("?")
        if (foldUrl.size > 1) {
            val params = foldUrl[1].split("&")
            for (param: String in params) {
                val kv = param.split("=")
                paramsHashMap[kv[0]] = kv.getOrElse(1) { "" }
            }
        }

        return paramsHashMap
    }
}
