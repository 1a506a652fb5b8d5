// Stand-in for the session server protocol's codec: writes values as MessagePack (msgpack-core) and reads them back.
// An object is a map from its constructor's parameter names to its properties' values; an enum is its name.
package com.jetbrains.codeWithMe.model

import org.msgpack.core.MessagePack
import org.msgpack.core.MessagePacker
import org.msgpack.value.Value
import kotlin.reflect.KClass
import kotlin.reflect.KParameter
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.jvmErasure

class MsgPackCodec {
  fun encode(value: Any): ByteArray {
    val packer = MessagePack.newDefaultBufferPacker()
    pack(packer, value)
    packer.close()
    return packer.toByteArray()
  }

  fun <T : Any> decode(bytes: ByteArray, type: KClass<T>): T {
    val value = if (bytes.isEmpty()) null else MessagePack.newDefaultUnpacker(bytes).use { it.unpackValue() }
    @Suppress("UNCHECKED_CAST")
    return convert(value, type) as T
  }

  private fun pack(packer: MessagePacker, value: Any?) {
    when (value) {
      null -> packer.packNil()
      is String -> packer.packString(value)
      is Boolean -> packer.packBoolean(value)
      is Int, is Long, is Short, is Byte -> packer.packLong((value as Number).toLong())
      is Float, is Double -> packer.packDouble((value as Number).toDouble())
      is ByteArray -> { packer.packBinaryHeader(value.size); packer.writePayload(value) }
      is Enum<*> -> packer.packString(value.name)
      is Collection<*> -> { packer.packArrayHeader(value.size); value.forEach { pack(packer, it) } }
      is Map<*, *> -> {
        packer.packMapHeader(value.size)
        value.forEach { (k, v) -> pack(packer, k); pack(packer, v) }
      }
      else -> {
        val names = value::class.primaryConstructor?.parameters?.mapNotNull { it.name } ?: emptyList()
        val properties = value::class.memberProperties.filter { it.name in names }
        packer.packMapHeader(properties.size)
        for (p in properties) {
          p.isAccessible = true
          packer.packString(p.name)
          pack(packer, p.getter.call(value))
        }
      }
    }
  }

  private fun convert(value: Value?, type: KClass<*>): Any? {
    if (value == null || value.isNilValue) {
      return if (type.primaryConstructor?.parameters?.isEmpty() == true) type.primaryConstructor!!.call() else null
    }
    return when {
      type == String::class -> value.asStringValue().asString()
      type == Boolean::class -> value.asBooleanValue().boolean
      type == Int::class -> value.asIntegerValue().toInt()
      type == Long::class -> value.asIntegerValue().toLong()
      type == Double::class -> value.asNumberValue().toDouble()
      type == ByteArray::class -> value.asRawValue().asByteArray()
      type.java.isEnum -> type.java.enumConstants.first { (it as Enum<*>).name == value.asStringValue().asString() }
      else -> {
        val constructor = type.primaryConstructor ?: throw IllegalArgumentException("Cannot decode ${type.qualifiedName}")
        val fields = if (value.isMapValue) value.asMapValue().map().entries.associate { (k, v) -> k.asStringValue().asString() to v }
                     else emptyMap()
        val args = HashMap<KParameter, Any?>()
        for (p in constructor.parameters) {
          val field = fields[p.name]
          if (field == null && p.isOptional) continue
          args[p] = convert(field, p.type.jvmErasure)
        }
        constructor.isAccessible = true
        constructor.callBy(args)
      }
    }
  }

  companion object {
    @JvmStatic
    val instance: MsgPackCodec = MsgPackCodec()
  }
}
