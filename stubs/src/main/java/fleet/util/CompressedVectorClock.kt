// Stand-in for fleet (fleet.util): a vector clock (ticks per replica), compressed for sending, and the context marker that turns causality off.
package fleet.util

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

data class CompressedVectorClock(val clock: Map<String, Long>) {
  companion object {
    private val mapSerializer = MapSerializer(String.serializer(), Long.serializer())

    fun serializer(): KSerializer<CompressedVectorClock> = object : KSerializer<CompressedVectorClock> {
      override val descriptor: SerialDescriptor = mapSerializer.descriptor
      override fun serialize(encoder: Encoder, value: CompressedVectorClock) = mapSerializer.serialize(encoder, value.clock)
      override fun deserialize(decoder: Decoder): CompressedVectorClock = CompressedVectorClock(mapSerializer.deserialize(decoder))
    }
  }
}

object WithoutCausalityContextElement : AbstractCoroutineContextElement(WithoutCausalityContextElement), CoroutineContext.Key<WithoutCausalityContextElement>
