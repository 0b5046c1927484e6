/*
 * Stores string values in a private SharedPreferences file. Both the key, resolved from a string
 * resource id, and the value pass through CypherUtil on write and read. If encryption or
 * decryption throws, the input string is used unchanged, so a failure leaves plain text rather
 * than raising an error. clean wipes every entry in that file.
 */
package com.veldatia.forcemanager.repository.local.preferences

import android.content.Context
import com.veldatia.forcemanager.repository.cypher.CypherUtil

class SharedPreferencesManager(private val context: Context) {

    private val cypher:CypherUtil

    init {
        this.cypher = CypherUtil()
    }

    fun clean(){
        val sp = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.clear()
        editor.apply()
    }

    fun setValue(key:Int, value:String){
        val sp = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE)
        val editor = sp.edit()
        // The key is encrypted too, so the stored entry names are not the resource strings
        // themselves.
        editor.putString(encrypt(this.context.resources.getString(key)), encrypt(value))
        editor.apply()
    }

    fun getValue(key: Int):String{
        val sp = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE)
        // Lookup finds the entry only if encrypting the resource string gives the same output it
        // gave in setValue. A missing entry yields the default "", which is still passed through
        // decrypt.
        return decrypt(sp.getString(encrypt(this.context.resources.getString(key)), "")!!)
    }

    private fun encrypt(input:String):String{
        var out = input
        try {
           out = cypher.encrypt(input)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return out
    }

    private fun decrypt(input:String):String{
        var out = input
        try {
            out = cypher.decrypt(input)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return out
    }

    companion object{
        private const val sharedPrefName = "CognitivePref"
    }
}
