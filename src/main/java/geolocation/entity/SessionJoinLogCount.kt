package geolocation.entity

import androidx.room.Embedded
import app.logdb.SessionRow

/**
 * Session row joined with its log count and slots.
 */
data class SessionJoinLogCount(
    @Embedded val sessionEntity: SessionRow,
    val count: Int,
    val slots: List<Int>?
)
