package com.veldatia.forcemanager2.ui.views.managers

internal const val RESPONSE_ERROR = "responseError"
internal const val SEND_MESSAGE_ERROR = "sendMessageError"
