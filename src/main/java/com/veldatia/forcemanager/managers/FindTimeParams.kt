package com.veldatia.forcemanager.managers

/**
 * Users who must all be free, the time to search from and the meeting length, in milliseconds.
 */
class FindTimeParams(val userIds: Array<Int>, val startTime: Long, val duration: Long)
