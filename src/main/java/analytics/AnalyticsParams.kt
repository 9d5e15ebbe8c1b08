package analytics

import app.cell.model.ClfType
import app.logdb.CellChange

object AnalyticsParams {

    object ClfTypeMapper {
        // The type's persisted key (its SerialName), e.g. "clf_30_hex", not the enum name.
        fun map(ordinal: Int): String = ClfType.serializer().descriptor.getElementName(ordinal)
    }

    object ChangeTypeMapper {
        fun map(changeType: CellChange.ChangeType) = changeType.name.lowercase()
    }
}
