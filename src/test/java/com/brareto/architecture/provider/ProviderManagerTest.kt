package com.brareto.architecture.provider

import com.brareto.architecture.base.LibApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class ProviderManagerTest {

    private class Holder {
        val byType: CounterProvider by ModuleProviderLazy()
        val byClass by ModuleProviderLazy(CounterProvider::class.java)
    }

    @Test
    fun loaderRunsTheGeneratedRegistersAndSkipsWhatDoesNotLoad() {
        // ProviderRegister_app is listed in the main services file, whether or not its classes are compiled.
        assertEquals(
            "com.brareto.magicimage.AppProviderImpl",
            ProviderManager.registeredNames["com.brareto.magicimage.providers.AppProvider"]
        )
        // The test register loads next to a listed register class that does not exist; of its two
        // pairs only the one whose classes exist becomes a class mapping.
        assertEquals(CounterProviderImpl::class.java, ProviderManager.providerClassMap[CounterProvider::class.java])
        assertTrue(ProviderManager.registeredNames.containsKey("com.brareto.architecture.provider.NotCompiledProvider"))
        assertTrue(ProviderManager.providerClassMap.keys.none { it.name.endsWith(".NotCompiledProvider") })
    }

    @Test
    fun providerIsCreatedOnceAndInitialisedWithTheApplicationContext() {
        val first = ProviderManager.getProvider<CounterProvider>() as CounterProviderImpl
        val holder = Holder()
        assertSame(first, holder.byType)
        assertSame(first, holder.byClass)
        assertSame(first, ProviderManager.getProvider<CounterProvider>())
        assertSame(first, ProviderManager.providers[CounterProvider::class.java])
        assertEquals(1, first.initCount)
        assertSame(RuntimeEnvironment.getApplication().applicationContext, first.initContext)
    }

    @Test(expected = NullPointerException::class)
    fun unregisteredProviderThrows() {
        ProviderManager.getProvider<UnregisteredProvider>()
    }

    interface UnregisteredProvider : ModuleProvider
}
