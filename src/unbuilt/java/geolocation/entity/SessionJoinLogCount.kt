package geolocation.entity

import app.geolocation.SlotChunk
import app.logdb.SessionRow

/**
 * Session row joined with its log count and slots.
 */
data class SessionJoinLogCount(
    val sessionEntity: SessionRow,
    val count: Int,
    val slots: List<SlotChunk>?
)
