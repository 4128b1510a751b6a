package com.zennenix.sdk

import com.zennenix.sdk.core.Zennenix
import com.zennenix.sdk.core.models.SdkStartState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : SdkTestBase() {
    @Test
    fun startPostsTheRequestAndStoresTheToken() {
        assertEquals(SdkStartState.SUCCESS, startSdk())
        val request = takeRequest("v5/sdk/start")
        assertTrue(request.body.readUtf8().contains("calvetro-app-key"))
        assertTrue(Zennenix.isStarted)
    }
}
