/*
 * Keeps an activity count in LiveData for observers. setActivityCount uses value, so it must run
 * on the main thread.
 */
package com.veldatia.forcemanager2.ui.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class ImagesFloatingButtonViewModel : androidx.lifecycle.ViewModel() {
    private val _activityCount = MutableLiveData<Int>()
    val activityCount: LiveData<Int> get() = _activityCount

    fun setActivityCount(count: Int) {
        _activityCount.value = count
    }
}
