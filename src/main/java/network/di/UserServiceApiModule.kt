/*
 * Supplies Hilt's singleton component with a UserServiceApi created by RetrofitManager, which is
 * configured from NetworkConfigHolder's current config.
 */
package network.di

import com.cyvonex.vipenglish.account.api.UserServiceApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import config.NetworkConfigHolder
import network.RetrofitManager

@Module
@InstallIn(SingletonComponent::class)
object UserServiceApiModule {

    @Provides
    fun provideUserServiceApi(): UserServiceApi {
        // This provider has no scope annotation, so Hilt runs it for every injection and reads the
        // config again each time.
        return RetrofitManager.getInstance(NetworkConfigHolder.getConfig()).create(UserServiceApi::class.java)
    }
}
