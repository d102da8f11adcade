/*
 * Stand-in for the account server, a sign-in service of the larger app that is not rebuilt here.
 * It runs in process, with no network: it answers the record of the user signed in through it,
 * and nothing while no one is. Only a test's or a try's own call to signIn() signs someone in.
 */
package com.hme.module.account

import data.UserInfoEntity

object AccountServer {
    private var signedIn: UserInfoEntity? = null

    fun signIn(record: UserInfoEntity) {
        signedIn = record
    }

    fun signOut() {
        signedIn = null
    }

    /** The signed-in user's record, or null while no one is signed in. */
    fun userInfo(): UserInfoEntity? = signedIn
}
