/*
 * Registers manager singletons in Koin, each built by a provider function whose arguments Koin
 * resolves with get(). DialerManager and RestManager need an FmApi from another loaded module,
 * AccountManager takes the shared RestManager, and DocumentsManager takes the shared
 * AccountManager.
 */
package com.veldatia.forcemanager.di.modules

import com.veldatia.forcemanager.managers.AccountManager
import com.veldatia.forcemanager.managers.DocumentsManager
import com.veldatia.forcemanager.managers.FlagSmithManager
import com.veldatia.forcemanager.managers.RestManager
import com.veldatia.forcemanager.managers.UsersAvailabilityManager
import com.veldatia.forcemanager2.rest.FmApi
import com.veldatia.forcemanager2.rest.managers.DialerManager
import org.koin.dsl.module

val managerModule = module {
    // single keeps one instance per Koin context, so every consumer shares it until the module is
    // reloaded.
    single { provideDialerManager(get()) }
    single { provideRestManager(get()) }
    single { provideAccountManager(get()) }
    single { provideDocumentsManager(get()) }
    single { provideUsersAvManager() }
    single { provideFlagsmithManager() }
}


//manager providers
fun provideDialerManager(fmApi: FmApi): DialerManager {
    return DialerManager(fmApi)
}
fun provideRestManager(fmApi: FmApi): RestManager {
    return RestManager(fmApi)
}
fun provideAccountManager(restManager: RestManager): AccountManager {
    return AccountManager(restManager)
}
fun provideDocumentsManager(accountManager: AccountManager): DocumentsManager {
    return DocumentsManager(accountManager)
}
fun provideUsersAvManager(): UsersAvailabilityManager {
    return UsersAvailabilityManager()
}
fun provideFlagsmithManager(): FlagSmithManager {
    return FlagSmithManager()
}
