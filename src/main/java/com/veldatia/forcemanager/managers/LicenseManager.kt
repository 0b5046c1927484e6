/*
 * Maps the license, product and subscription codes kept as strings in the user settings to enums,
 * and starts the admin clients for users, seats, billing info and plan upgrades. Every client
 * wrapper builds its client on the shared presenter executor and main thread, sets the request
 * data through setters and hands the client to run. run turns the client's success or error into
 * one callback.completion call and then executes the client. updateUserLongTailWithEnabled chains
 * an update with an optional seat add or delete, so the caller gets one completion for both steps.
 */
package com.veldatia.forcemanager.managers

import android.content.Context
import com.veldatia.forcemanager.client.AddUserLongTail
import com.veldatia.forcemanager.client.BaseClient
import com.veldatia.forcemanager.client.CreateLongtailUser
import com.veldatia.forcemanager.client.DeleteUserLongTail
import com.veldatia.forcemanager.client.GetRecurlyBillingInfoClient
import com.veldatia.forcemanager.client.GetUsersForAdmin
import com.veldatia.forcemanager.client.UpdateLongtailUser
import com.veldatia.forcemanager.client.UpgradeAccountPlanClient
import com.veldatia.forcemanager.model.BillingInfo
import com.veldatia.forcemanager.model.LongTailUser
import com.veldatia.forcemanager.shareProjectClasses.Callback
import com.veldatia.forcemanager.ui.presenter.BasePresenter

import com.veldatia.forcemanager.Settings

object LicenseManager {

    // ---------------------- Enums ----------------------
    enum class LicenseEditionCode(
        private val id: Int,
        val value: String
    ) {
        BUSINESS_OLD(1, "business_old"),
        SMB_OLD(2, "smb_old"),
        PARTNER(3, "partner"),
        PREMIUM_5500(4, "5500_premium"),
        STANDARD_5500(5, "5500_standard"),
        ESSENTIAL_500(6, "5500_essential"),
        ENTERPRISE(7, "enterprise"),
        PERFORMANCE(8, "performance"),
        PROFESSIONAL(9, "professional"),
        STARTER(10, "starter"),
        ESSENTIAL(11, "essential"),
        SAGE_STARTER(12, "sage_starter"),
        KITDIGITAL_STARTER(13, "kitdigital_starter");

        companion object {
            /**
             * Scans the entries in order and compares value exactly, so case matters: "starter"
             * gives STARTER, but "Starter" or any unknown code gives null.
             */
            fun getLicense(value: String): LicenseEditionCode? {
                for (license in entries) {
                    if (license.value == value) {
                        return license
                    }
                }
                return null
            }
        }
    }

    enum class ProductModeCode(
        private val id: Int,
        val value: String
    ) {
        BUSINESS(1, "business"),
        SMB(2, "smb"),
        FM_5500(3, "5500"),
        SAGE_CRM(4, "sage_crm"),
        SOFTLAND_CRM(5, "softland_crm"),
        KITDIGITAL_CRM(6, "kitdigital_crm");

        companion object {
            /**
             * Same exact, case-sensitive scan as getLicense, e.g. "5500" gives FM_5500 and an
             * unknown value gives null.
             */
            fun getProduct(value: String): ProductModeCode? {
                for (mode in entries) {
                    if (mode.value == value) {
                        return mode
                    }
                }
                return null
            }
        }
    }

    enum class SubscriptionModeCode(
        private val id: Int,
        val value: String
    ) {
        FREE(1, "free"),
        FREE_TRIAL(2, "free_trial"),
        PAID(3, "paid");

        companion object {
            @JvmStatic
            fun getSubscription(value: String): SubscriptionModeCode? {
                for (sub in entries) {
                    if (sub.value == value) {
                        return sub
                    }
                }
                return null
            }
        }
    }

    // ---------------------- Métodos principales ----------------------
    @JvmStatic
    fun getLicenseEditionCode(context: Context?): LicenseEditionCode? {
        // The stored string goes straight to the lookup, so a code missing from the enum shows up
        // as null, not as an error.
        val licenseValue: String = Settings.getUserDataString(context, "LicenseEditionCode")
        return LicenseEditionCode.getLicense(licenseValue)
    }

    @JvmStatic
    fun getPrefSubscriptionModeCode(context: Context?): SubscriptionModeCode? {
        val subValue: String = Settings.getUserDataString(context, "SubscriptionModeCode")
        return SubscriptionModeCode.getSubscription(subValue)
    }

    private fun getPrefProductModeCode(context: Context?): ProductModeCode? {
        val productValue: String = Settings.getUserDataString(context, "ProductModeCode")
        return ProductModeCode.getProduct(productValue)
    }

    fun getPrefBillingPlatformPlanCode(context: Context?): String {
        return Settings.getUserDataString(context, "BillingPlatformPlanCode")
    }

    @JvmStatic
    fun mustShowHelpMenuToolbarItems(context: Context?): Boolean {
        // True only for SMB and KITDIGITAL_CRM; a null product (unknown or missing code) falls
        // into else and gives false.
        return when (getPrefProductModeCode(context)) {
            ProductModeCode.SMB, ProductModeCode.KITDIGITAL_CRM -> true
            else -> false
        }
    }

    // ---------------------- Users and seats (admin SOAP clients) ----------------------
    @JvmStatic
    fun getUsersToAdmin(context: Context, callback: Callback.SuccessObjectException<List<LongTailUser>>) {
        // The client's result reaches the callback as a List<LongTailUser> through the unchecked
        // cast in run.
        run(GetUsersForAdmin(BasePresenter.threadExecutor, BasePresenter.mainThread, context), callback)
    }

    @JvmStatic
    fun getAddUser(context: Context, user: LongTailUser, callback: Callback.SuccessObjectException<Boolean>) {
        val client = AddUserLongTail(BasePresenter.threadExecutor, BasePresenter.mainThread, context)
        // Only the numeric Id goes to the client, widened to Long; the add and delete wrappers
        // work the same way.
        client.setIdUser(user.Id.toLong())
        run(client, callback)
    }

    @JvmStatic
    fun getDeleteUser(context: Context, user: LongTailUser, callback: Callback.SuccessObjectException<Boolean>) {
        val client = DeleteUserLongTail(BasePresenter.threadExecutor, BasePresenter.mainThread, context)
        client.setIdUser(user.Id.toLong())
        run(client, callback)
    }

    @JvmStatic
    fun createUserLongTail(context: Context, user: LongTailUser, callback: Callback.SuccessObjectException<Boolean>) {
        val client = CreateLongtailUser(BasePresenter.threadExecutor, BasePresenter.mainThread, context)
        // Unlike add and delete, creation passes the whole user object, even though the setter is
        // named setIdUser.
        client.setIdUser(user)
        run(client, callback)
    }

    @JvmStatic
    fun updateUserLongTail(context: Context, user: LongTailUser, callback: Callback.SuccessObjectException<Boolean>) {
        val client = UpdateLongtailUser(BasePresenter.threadExecutor, BasePresenter.mainThread, context)
        client.setUser(user)
        run(client, callback)
    }

    /**
     * Updates the user, then activates or deactivates its seat when enabled differs from its state.
     */
    @JvmStatic
    fun updateUserLongTailWithEnabled(
        context: Context, user: LongTailUser, enabled: Boolean,
        callback: Callback.SuccessObjectException<Boolean>
    ) {
        // A failed update stops the chain and reports false with the update's result and
        // exception. Otherwise the seat call is made only when enabled differs from hasActived(),
        // e.g. an active user with enabled = false is updated and then deleted.
        updateUserLongTail(context, user) { success, result, exception ->
            when {
                !success -> callback.completion(false, result, exception)
                // The seat is already in the requested state, so the update's success completes
                // the callback directly.
                enabled == user.hasActived() -> callback.completion(true, result, null)
                // The outer callback is passed on, so the add or delete outcome, not the update's,
                // is what the caller finally sees.
                enabled -> getAddUser(context, user, callback)
                else -> getDeleteUser(context, user, callback)
            }
        }
    }

    @JvmStatic
    fun getRecurlyBillingInfo(context: Context, callback: Callback.SuccessObjectException<BillingInfo>) {
        run(GetRecurlyBillingInfoClient(BasePresenter.threadExecutor, BasePresenter.mainThread, context), callback)
    }

    @JvmStatic
    fun upgradeAccountPlan(
        context: Context, quantity: Int, uuid: String?, planCode: String?,
        callback: Callback.SuccessObjectException<Boolean>
    ) {
        val client = UpgradeAccountPlanClient(BasePresenter.threadExecutor, BasePresenter.mainThread, context)
        // All three values must be set before run, because run executes the client straight away;
        // null uuid or planCode are passed through unchanged.
        client.setQuantity(quantity)
        client.setUuid(uuid)
        client.setPlanCode(planCode)
        run(client, callback)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> run(client: BaseClient<*>, callback: Callback.SuccessObjectException<T>) {
        // The listener is set before execute so it is in place when the client reports.
        client.setListener(object : BaseClient.BaseClientListener<Any?> {
            override fun initClient(client: BaseClient<*>?) {}
            // The cast to T is unchecked, so each wrapper must pair a client with the callback
            // type that matches what that client delivers. A mismatch only fails where the caller
            // uses the value.
            override fun successClient(client: BaseClient<*>?, result: Any?) = callback.completion(true, result as T?, null)
            override fun errorClient(client: BaseClient<*>?, e: Exception?) = callback.completion(false, null, e)
            // Init and progress events are ignored, so callers only ever see the final completion.
            override fun progressClient(client: BaseClient<*>?, percentage: Int, total: Int) {}
        })
        client.execute()
    }
}
