package ad.splash

import ad.sdk.AdSdkAdapter

// Makes the provider AdController starts and registers: IronSource.
class AdProviderFactory {
    fun create(): AdProvider = AdSdkAdapter
}
