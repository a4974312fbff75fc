// Stand-in for the FunctionScript library's variable store, which no registry serves.
package com.caponate.functionscript.variables

object VariableManager {

    class VariableManagerNotStartedException : Exception()

    private val values = HashMap<String, String>()

    fun setString(name: String, value: String) {
        values[name] = value
    }

    /**
     * Value of the variable, "" for a name never set.
     */
    fun getString(name: String): String = values[name] ?: ""
}
