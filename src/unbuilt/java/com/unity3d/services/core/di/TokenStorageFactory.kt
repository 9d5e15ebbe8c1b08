/*
 * Needs no registry: every invoke returns a new InMemoryTokenStorage behind the TokenStorage
 * interface.
 */
package com.unity3d.services.core.di

import com.unity3d.services.ads.token.InMemoryTokenStorage
import com.unity3d.services.ads.token.TokenStorage
import kotlin.jvm.functions.Function0

class TokenStorageFactory : Function0<TokenStorage> {
    override fun invoke(): TokenStorage {
        return InMemoryTokenStorage()
    }
}
