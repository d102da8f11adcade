package com.mediamain.android.gh

import android.content.Context
import android.content.SharedPreferences
import com.zm.base.BaseApplication
import data.UserInfoEntity

/**
 * The local user store, kept in SharedPreferences. c.a() gives it; c().a() is the signed-in user's
 * row, whose c() reads the stored record (null while none is) and b() replaces it.
 */
class c private constructor(private val prefs: SharedPreferences) {
    fun c(): UserTable = UserTable()

    inner class UserTable {
        fun a(): UserRow = UserRow()
    }

    inner class UserRow {
        fun c(): UserInfoEntity? {
            if (!prefs.contains("user_name")) return null
            return UserInfoEntity(
                head_img = prefs.getString("head_img", null),
                member = prefs.getInt("member", 0),
                user_name = prefs.getString("user_name", null),
                gender = prefs.getInt("gender", 0)
            )
        }

        fun b(record: UserInfoEntity?) {
            val editor = prefs.edit().clear()
            if (record != null) {
                editor.putString("head_img", record.head_img)
                    .putInt("member", record.member)
                    .putString("user_name", record.user_name ?: "")
                    .putInt("gender", record.gender)
            }
            editor.apply()
        }
    }

    companion object {
        @JvmStatic
        fun a(): c = c(BaseApplication.instance.getSharedPreferences("user_info", Context.MODE_PRIVATE))
    }
}
