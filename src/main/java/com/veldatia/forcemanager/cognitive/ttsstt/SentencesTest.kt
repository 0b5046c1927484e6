/*
 * Holds the test sentences, which by default are one empty string.
 */
package com.veldatia.forcemanager.cognitive.ttsstt

class SentencesTest {
    var sentences: MutableList<String>? = mutableListOf("")
}
