/*
 * Answers OkHttp's auth challenges. On a 401 it fetches a new token from the shared cognitive
 * client and saves it there. It then returns the original request with that token in the
 * X-Session-Key header. Any other status, or an empty token, returns null, so OkHttp stops
 * retrying.
 */
package com.veldatia.forcemanager.repository.network.utils.ssl

import com.veldatia.forcemanager.repository.network.repositories.CognitiveRepositoryRemote
import com.veldatia.forcemanager.repository.network.responses.models.common.Token

import java.io.IOException

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator : Authenticator {
  @Throws(IOException::class)
  override fun authenticate(route: Route?, response: Response): Request? {
    var request: Request? = null
    if (response.code == 401) {
      // Blocks the calling OkHttp thread until the first emission. Errors and an empty stream both
      // become Token(""), which the next line treats as failure.
      val token = CognitiveRepositoryRemote.cognitiveClient!!.newToken.onErrorReturnItem(Token("")).blockingFirst(Token("")).token
      if (token.isNullOrEmpty()) return null
      CognitiveRepositoryRemote.cognitiveClient!!.setToken(token!!)
      request = response
          .request
          .newBuilder()
          .header("X-Session-Key", token)
          .build()
    }
    return request
  }
}
