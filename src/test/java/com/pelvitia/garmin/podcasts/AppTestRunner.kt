package com.pelvitia.garmin.podcasts

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox

/**
 * Robolectric as the app's host, the way Android starts the app's process: each test is a new
 * process (no database or WorkManager left over from an earlier test in the same sandbox), and the
 * content providers that the manifest declares (Picasso's, WorkManager's start-up) are created
 * before Application.onCreate.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.java).invoke(environment, true)
        val loader = sandbox.robolectricClassLoader
        clearStatic(loader.loadClass("com.pelvitia.garmin.podcasts.data.db.PodcastDatabase"), "instance")
        val workManager = loader.loadClass("androidx.work.impl.WorkManagerImpl")
        clearStatic(workManager, "sDelegatedInstance")
        clearStatic(workManager, "sDefaultInstance")
        // androidx.startup keeps the initializers it ran, so WorkManager's would not run again.
        clearStatic(loader.loadClass("androidx.startup.AppInitializer"), "sInstance")
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    private fun clearStatic(type: Class<*>, name: String) {
        type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}
