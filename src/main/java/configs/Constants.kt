package configs

import android.content.pm.PackageManager
import com.mediamain.android.gh.c
import com.zm.base.BaseApplication

object Constants {
    fun clipLabel(): String = "peaswalk"

    /** The app's channel, the CHANNEL meta-data of the manifest. */
    fun getChannel(): String {
        val app = BaseApplication.instance
        val info = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("CHANNEL") ?: ""
    }

    /** True while no signed-in user's record is stored. */
    fun isNotLoggedIn(): Boolean = c.a().c().a().c() == null

    /** The stored user's gender, 1 for male; 0 while none is stored. */
    fun getGender(): Int = c.a().c().a().c()?.gender ?: 0
}
