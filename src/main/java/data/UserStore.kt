/*
 * Every getInstance() call wraps the "user_info" preferences file, and userTable() and
 * signedInUser() return new inner objects that hold no state of their own. The presence of the
 * user_name key alone decides whether a record counts as stored.
 */
package data

import android.content.Context
import android.content.SharedPreferences
import com.zm.base.BaseApplication

/**
 * The local user store, kept in SharedPreferences. userTable().signedInUser() is the signed-in
 * user's row, whose read() gives the stored record (null while none is) and write() replaces it.
 */
class UserStore private constructor(private val prefs: SharedPreferences) {
    fun userTable(): UserTable = UserTable()

    inner class UserTable {
        fun signedInUser(): UserRow = UserRow()
    }

    inner class UserRow {
        fun read(): UserInfoEntity? {
            if (!prefs.contains("user_name")) return null
            // errorCode is never stored, so it always reads back as 0.
            return UserInfoEntity(
                head_img = prefs.getString("head_img", null),
                member = prefs.getInt("member", 0),
                user_name = prefs.getString("user_name", null),
                gender = prefs.getInt("gender", 0)
            )
        }

        fun write(record: UserInfoEntity?) {
            // clear() drops every key in the file first, so write(null) leaves it empty and read()
            // returns null.
            val editor = prefs.edit().clear()
            if (record != null) {
                editor.putString("head_img", record.head_img)
                    .putInt("member", record.member)
                    .putString("user_name", record.user_name ?: "")
                    .putInt("gender", record.gender)
            }
            // apply() updates the in-memory preferences at once and writes to disk later, so a
            // read right after sees the new record.
            editor.apply()
        }
    }

    companion object {
        /**
         * Builds a new wrapper per call and needs BaseApplication.instance to be set. The platform
         * gives the same SharedPreferences object for one name within a process, so all wrappers
         * share data.
         */
        @JvmStatic
        fun getInstance(): UserStore = UserStore(BaseApplication.instance.getSharedPreferences("user_info", Context.MODE_PRIVATE))
    }
}
