/*
 * Adapts the protobuf BannerPrefs message to DataStore's Serializer contract: readFrom parses the
 * stream, writeTo delegates to writeProto, which writes the message, and defaultValue supplies the
 * empty instance.
 */
package app.quadano

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

/**
 * Serializer for [BannerPrefs].
 */
object BannerPrefsSerializer : Serializer<BannerPrefs> {
    override val defaultValue: BannerPrefs = BannerPrefs.getDefaultInstance()

    suspend fun writeProto(
        t: BannerPrefs,
        stream: OutputStream,
    ) {
        t.writeTo(stream)
    }

    @Throws(
        CorruptionException::class,
    )
    override suspend fun readFrom(input: InputStream): BannerPrefs {
        return try {
            BannerPrefs.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Wrapping the parse failure as CorruptionException lets DataStore treat the file as
            // corrupt rather than as a plain I/O error.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(
        t: BannerPrefs,
        output: OutputStream,
    ) = writeProto(t, output)
}
