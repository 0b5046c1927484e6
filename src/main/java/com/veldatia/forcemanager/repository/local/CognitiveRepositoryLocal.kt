package com.veldatia.forcemanager.repository.local

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.veldatia.forcemanager.repository.local.models.Literal
import com.veldatia.forcemanager.repository.local.preferences.SharedPreferencesManager
import io.reactivex.Observable

/**
 * Local store of the cognitive repository: the downloaded literals (SQLite) and its preferences.
 */
object CognitiveRepositoryLocal {

    var db: LiteralsDatabase? = null
        private set
    var preferencesManager: SharedPreferencesManager? = null
        private set

    fun init(context: Context) {
        val appContext = context.applicationContext ?: context
        if (db == null) db = LiteralsDatabase(appContext)
        if (preferencesManager == null) preferencesManager = SharedPreferencesManager(appContext)
    }

    class LiteralsDatabase(context: Context) :
        SQLiteOpenHelper(context, "cognitive_literals.db", null, 1) {

        private val dao = LiteralsDao()

        /** Emits this database once, on the subscribing thread. */
        fun literalsDaoRx(): Observable<LiteralsDatabase> = Observable.fromCallable { this }

        fun getDao(): LiteralsDao = dao

        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE literals (literalKey TEXT PRIMARY KEY, literalValue TEXT NOT NULL)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            db.execSQL("DROP TABLE IF EXISTS literals")
            onCreate(db)
        }

        inner class LiteralsDao {

            fun getLiteral(key: String): Literal? =
                readableDatabase.query(
                    "literals", arrayOf("literalValue"), "literalKey = ?", arrayOf(key),
                    null, null, null
                ).use { cursor ->
                    if (cursor.moveToFirst()) Literal(key, cursor.getString(0)) else null
                }

            fun insertLiteral(literal: Literal) {
                insertLiterals(listOf(literal))
            }

            fun insertLiterals(literals: List<Literal>) {
                val database = writableDatabase
                database.beginTransaction()
                try {
                    for (literal in literals) {
                        val values = ContentValues()
                        values.put("literalKey", literal.key)
                        values.put("literalValue", literal.value)
                        database.insertWithOnConflict("literals", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                    }
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }

            fun deleteAll(): Int = writableDatabase.delete("literals", null, null)
        }
    }
}
