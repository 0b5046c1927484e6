/*
 * Holds company, user name and email alongside a fixed token string.
 */
package com.veldatia.forcemanager.model

class IntercomNotification
    (
    private val company:String,
    private val userName:String,
    private val userEmail:String
    ) {

    private val token = "YOUR_INTERCOM_TOKEN"

}
