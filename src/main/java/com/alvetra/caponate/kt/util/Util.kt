package com.alvetra.caponate.kt.util

import com.caponate.functionscript.variables.VariableManager
import com.alvetra.caponate.resource.CollectionResource
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class Util {

    companion object {
        @Throws(VariableManager.VariableManagerNotStartedException::class)
        fun getStringValueForSet(resource: CollectionResource?, operand: String): String {
            // clean up, get value. if its in brackets that means use as is as a 'variable'. if its in paraenthesis, them its a query from the database
            return if (operand.startsWith("{")) {
                // Every brace is stripped, not only the outer pair, so "{name}" reads variable
                // "name"; "(" marks a database query, with all parentheses stripped the same way.
                VariableManager.getString(operand.replace("{", "").replace("}", ""))
            } else if (operand.startsWith("(")) {
                com.alvetra.caponate.util.Util.getStringValueFromDatabase(resource, operand.replace("(", "").replace(")", ""))
            } else {
                operand
            }
        }

        fun encode(text: String?): String {
            return try {
                URLEncoder.encode(text, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                // UTF-8 is always available on the JVM, so this empty result should not occur.
                e.printStackTrace()
                ""
            }
        }

    }
}
