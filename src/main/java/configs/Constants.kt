/*
 * App-wide lookups: a fixed clip label, the channel from manifest meta-data, and login state and
 * gender read from UserStore afresh on every call, so they follow the latest write.
 */
package configs

import android.content.pm.PackageManager
import com.zm.base.BaseApplication
import data.UserStore

object Constants {
    fun clipLabel(): String = "peaswalk"

    /** The app's channel, the CHANNEL meta-data of the manifest. */
    fun getChannel(): String {
        val app = BaseApplication.instance
        val info = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
        // Gives "" when the manifest has no meta-data or no CHANNEL string value.
        return info.metaData?.getString("CHANNEL") ?: ""
    }

    /** True while no signed-in user's record is stored. */
    fun isNotLoggedIn(): Boolean = UserStore.getInstance().userTable().signedInUser().read() == null

    /** The stored user's gender, 1 for male; 0 while none is stored. */
    fun getGender(): Int = UserStore.getInstance().userTable().signedInUser().read()?.gender ?: 0
}
