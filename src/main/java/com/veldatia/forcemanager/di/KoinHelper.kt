/*
 * Starts Koin with the application context and the network and manager modules, and can later
 * unload those modules and load them again.
 */
package com.veldatia.forcemanager.di

import android.app.Application
import com.veldatia.forcemanager.di.modules.managerModule
import com.veldatia.forcemanager.di.modules.networkModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.unloadKoinModules

fun start(myApplication: Application) {
    startKoin {

        androidContext(myApplication)

        modules(
            networkModule,
            managerModule
        )
    }
}

fun reloadKoin() {
    val networkModulesList = listOf(
        networkModule,
        managerModule
    )
    // Unloading first drops the existing definitions and their instances, so singletons are
    // rebuilt the next time they are requested.
    unloadKoinModules(networkModulesList)
    loadKoinModules(networkModulesList)
}
