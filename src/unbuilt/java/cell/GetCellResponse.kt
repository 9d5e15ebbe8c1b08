package cell

import gn.b0_2
import gn.b_2
import gn.n_2
import `in`.f_2
import jn.d_2
import jn.e_2
import kn.h2_2
import kn.m0_2
import kn.r2_2
import kn.v0_2

@n_2
data class GetCellResponse(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val accuracy: Int = 0
)
{
    // Deserialization constructor: a field whose bit is clear in seen keeps its default.
    constructor(seen: Int, latitude: Double, longitude: Double, accuracy: Int, marker: r2_2?) : this(
        if ((seen and 1) == 0) 0.0 else latitude,
        if ((seen and 2) == 0) 0.0 else longitude,
        if ((seen and 4) == 0) 0 else accuracy
    )

    companion object {

        fun serializer(): b_2<GetCellResponse> {
            return Serializer
        }

        @JvmStatic
        fun writeSelf(self: GetCellResponse, output: d_2, serialDesc: f_2) {

            // Each field is written only when the format asks for it or it differs from its
            // default. compareTo treats -0.0 as different from 0.0, so -0.0 is still written.
            if (output.h(serialDesc, 0) || self.latitude.compareTo(0.0) != 0) {
                output.k(serialDesc, 0, self.latitude)
            }
            if (output.h(serialDesc, 1) || self.longitude.compareTo(0.0) != 0) {
                output.k(serialDesc, 1, self.longitude)
            }
            if (output.h(serialDesc, 2) || self.accuracy != 0) {
                output.m(serialDesc, 2, self.accuracy)
            }
        }
    }

    object Serializer : m0_2<GetCellResponse> {

        override val descriptor: f_2

        init {
            // Three elements, all marked optional. Their order fixes indices 0, 1 and 2 used by
            // writeSelf and deserialize.
            val h2 = h2_2("com.dalvavel.api.cell.model.GetCellResponse", Serializer, 3)
            h2.o("latitude", true)
            h2.o("longitude", true)
            h2.o("accuracy", true)

            descriptor = h2
        }

        override fun serialize(encoder: jn.f_2, value: GetCellResponse) {

            val serialDesc = descriptor
            val output = encoder.c(serialDesc)
            GetCellResponse.writeSelf(value, output, serialDesc)
            // Closes the structure opened by c; this must run after every field is written.
            output.b(serialDesc)
        }

        override fun deserialize(decoder: e_2): GetCellResponse {

            val serialDesc = descriptor

            val decInput = decoder.c(serialDesc)

            var readAll = true
            var bitMask = 0
            var latitude = 0.0
            var longitude = 0.0
            var accuracy = 0

            // Sequential mode: all three fields come in index order with no index lookups, so
            // every bit is set.
            if (decInput.s()) {
                latitude = decInput.z(serialDesc, 0)
                longitude = decInput.z(serialDesc, 1)
                accuracy = decInput.f(serialDesc, 2)
                // 7 is bits 1, 2 and 4, so all fields count as present.
                bitMask = 7
            } else {
                while (readAll) {

                    // Returns the next field's index, or -1 once the input has no more fields.
                    val index = decInput.F(serialDesc)
                    when (index) {

                        0 -> {
                            latitude = decInput.z(serialDesc, 0)
                            bitMask = bitMask or 1
                        }

                        1 -> {
                            longitude = decInput.z(serialDesc, 1)
                            bitMask = bitMask or 2
                        }

                        2 -> {
                            accuracy = decInput.f(serialDesc, 2)
                            bitMask = bitMask or 4
                        }

                        -1 -> {
                            readAll = false
                        }

                        else -> {
                            // Rejects an index outside the three declared fields.
                            throw b0_2(index)
                        }
                    }
                }
            }
            decInput.b(serialDesc)

            // The mask makes absent fields keep their defaults, for example mask 3 leaves accuracy
            // at 0.
            return GetCellResponse(bitMask, latitude, longitude, accuracy, null)
        }

        override fun childSerializers(): Array<b_2<*>> {

            // Same order as the descriptor: two Double serializers, then Int.
            return arrayOf(kn.b0_2.a, kn.b0_2.a, v0_2.a)
        }
    }
}
