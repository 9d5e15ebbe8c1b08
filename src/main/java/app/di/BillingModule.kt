/*
 * Provides a CurrencyFormatter for the default locale; it is unscoped, so each injection builds a
 * new one.
 */
package app.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.Locale
import paywall.CurrencyFormatter

@Module
@InstallIn(SingletonComponent::class)
object BillingModule {

    @Provides
    fun provideCurrencyFormatter(): CurrencyFormatter = CurrencyFormatter(Locale.getDefault())
}
