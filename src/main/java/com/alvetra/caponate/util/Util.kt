package com.alvetra.caponate.util

import android.content.Context
import com.alvetra.caponate.ApplicationContextProvider
import com.alvetra.caponate.resource.CollectionResource

class Util {

    companion object {
        /**
         * Run a query on the app's database.
         * @return first column of the first row, "" when there is none.
         */
        fun getStringValueFromDatabase(resource: CollectionResource?, query: String): String {
            // Opens caponate.db, creating it if absent, on every call. use closes the cursor and
            // the database before returning, even on a throw.
            ApplicationContextProvider.getContext().openOrCreateDatabase("caponate.db", Context.MODE_PRIVATE, null).use { db ->
                db.rawQuery(query, null).use { cursor ->
                    return if (cursor.moveToFirst()) cursor.getString(0) ?: "" else ""
                }
            }
        }
    }
}
