/*
 * Carries one user's record; every field defaults to null or zero, so partial records can be
 * built.
 */
package data

data class UserInfoEntity(
    val head_img: String? = null,
    val member: Int = 0,
    val user_name: String? = null,
    val errorCode: Int = 0,
    val gender: Int = 0
)
