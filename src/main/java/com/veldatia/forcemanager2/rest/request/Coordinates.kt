package com.veldatia.forcemanager2.rest.request

/**
 * Class that holds the coordinates, that could have latitude and longitude. Is needed to sign up
 */
data class Coordinates(val latitude: String, val longitude: String)
