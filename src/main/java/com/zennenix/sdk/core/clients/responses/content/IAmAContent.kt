package com.zennenix.sdk.core.clients.responses.content

/**
 * Implemented by every content kind that carries its own id.
 */
interface IAmAContent {
    val id: String
}
