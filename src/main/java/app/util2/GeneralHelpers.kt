/*
 * Small stateless helpers: lookups from integer codes to names, numbers or booleans, bit masks,
 * string and map builders, Adjust event construction, and guards that throw on non-null input. Of
 * the integer lookups, every one except anchorName throws NullPointerException for codes outside
 * its table.
 */
package app.util2

import android.view.View
import attrs.BooleanSource
import com.adjust.sdk.AdjustEvent
import config.SessionConfigurator
import core.SessionSource
import handle.NullableHandle
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Intrinsics
import session.Session
import tracking.AdjustPayload
import java.util.Arrays
import java.util.Collections
import java.util.HashMap

/**
 * Reads the entry at _idx and throws, naming _name, if it is null, so callers always get a plain
 * Boolean.
 */
fun getNonNullBoolean(_source: BooleanSource, _idx: Int, _name: String): Boolean
{
  val bool = _source.valueAt(_idx)
  Intrinsics.checkNotNullExpressionValue(bool, _name)
  return bool
}

/**
 * Codes 1 to 8 map to names; any other code returns the four-letter text "null", not a null
 * reference.
 */
fun anchorName(v: Int): String = when (v)
{
  1 -> "UNKNOWN"
  2 -> "HORIZONTAL_DIMENSION"
  3 -> "VERTICAL_DIMENSION"
  4 -> "LEFT"
  5 -> "RIGHT"
  6 -> "TOP"
  7 -> "BOTTOM"
  8 -> "BASELINE"
  else -> "null"
}

/**
 * Matching is exact and case-sensitive, so "auto" throws IllegalArgumentException just as an
 * unknown name does.
 */
fun parseCompaction(name: String?): Int
{
  if (name == null) {
    throw NullPointerException("Name is null")
  }
  if (name == "AUTO") {
    return 1
  }
  if (name == "TEXT") {
    return 2
  }
  if (name == "BYTE") {
    return 3
  }
  if (name != "NUMERIC") {
    throw IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction.$name")
  }
  return 4
}

/**
 * The result always has bit 0x80 set on top of the OR of the inputs; for example, (1, 2, 4) gives
 * 0x87, which is 135.
 */
fun combineFlags(a: Int, b: Int, c: Int): Int
{
  val f1 = a or b or c
  val f2 = f1 or 0
  val f3 = f2 or 0x80
  return f3
}

/**
 * Keeps only bits 7 and 8, since 0x180 is 384; for example, 0x1FF gives 0x180.
 */
fun getHighBits(it: Int) = it and 0x180

/**
 * 2 shl 5 is 64, so only bit 6 survives.
 */
fun getBit6(itPayloadFlags: Int) = itPayloadFlags and (2 shl 5)

fun isEnabledFlag(v: Int): Boolean
{
  val r = when (v)
  {
    1 -> false
    2 -> true
    3 -> false
    4 -> true
    else -> throw NullPointerException()
  }
  return r
}

/**
 * Unlike isEnabledFlag, here codes 3 and 4 are true and 1 and 2 false.
 */
fun isEnabledFlagAlt(v: Int): Boolean
{
  val r = when (v)
  {
    1 -> false
    2 -> false
    3 -> true
    4 -> true
    else -> throw NullPointerException()
  }
  return r
}

/**
 * Codes 1 to 5 give one less, as a Long; for example, 3 gives 2L.
 */
fun getIndexedLong(v: Int): Long
{
  val t = when (v)
  {
    1 -> 0
    2 -> 1
    3 -> 2
    4 -> 3
    5 -> 4
    else -> throw NullPointerException()
  }.toLong()
  return t
}

fun getOperationName(v: Int): String
{
  val r = when (v)
  {
    // The backslash stops string templating, so each name starts with a literal dollar sign.
    1 -> "\$set"
    2 -> "\$setOnce"
    3 -> "\$add"
    4 -> "\$append"
    5 -> "\$clearAll"
    6 -> "\$prepend"
    7 -> "\$unset"
    8 -> "\$preInsert"
    9 -> "\$postInsert"
    10 -> "\$remove"
    else -> throw NullPointerException()
  }
  return r
}

/**
 * lerp(5, 2, 3, 1) is (5 - 2) * 3 + 1 = 10.
 */
fun lerp(n: Float, p: Float, q: Float, r: Float) = (n - p) * q + r

fun hashMix(text: String, offset: Int, factor: Int) = (text.hashCode() + offset) * factor

fun createAdjustEvent(value: String?, valueName: String, list: List<*>?, listName: String, token: String): AdjustEvent
{
  // Each check throws, naming the given parameter name, when its argument is null; the event is
  // built from token alone.
  Intrinsics.checkNotNullParameter(value, valueName)
  Intrinsics.checkNotNullParameter(list, listName)
  return AdjustEvent(token)
}

fun createAdjustEventFrom(value: String?, valueName: String, payload: AdjustPayload?, payloadName: String, token: String): AdjustEvent
{
  Intrinsics.checkNotNullParameter(value, valueName)
  Intrinsics.checkNotNullParameter(payload, payloadName)
  val e = AdjustEvent(token)
  return e
}

fun concatWithCapacity(capacity: Int, text: String, name: String): String
{
  // capacity only presizes the builder; the result equals text.
  val result = StringBuilder(capacity).append(text).toString()
  Intrinsics.checkNotNullExpressionValue(result, name)
  return result
}

fun concatWithInt(a: String, b: Int, c: String) = StringBuilder(a)
  .append(b)
  .append(c)
  .toString()

fun concatWithLong(a: String, b: Long) = StringBuilder(a)
  .append(b)
  .toString()

fun concatWithChar(a: String, b: String, c: Char) = StringBuilder(a)
  .append(b)
  .append(c)
  .toString()

fun appendIntAndString(a: StringBuilder, b: Int, c: String): String = a.append(b)
  .append(c)
  .toString()

fun formatArgs(a: Array<Any?>, b: Int, c: String, d: String): String
{
  // Arrays.copyOf keeps the first b arguments and pads with nulls when b exceeds the array length;
  // a negative b throws.
  val r = java.lang.String.format(c, *Arrays.copyOf(a, b))
  Intrinsics.checkNotNullExpressionValue(r, d)
  return r
}

fun buildString(a: String, b: Int, c: String) = StringBuilder(a).append(b).append(c)

/**
 * Copies m first, so later changes to m do not show through the read-only view.
 */
fun <K, V> unmodifiableCopy(m: HashMap<K, V>): Map<K, V> = Collections.unmodifiableMap(HashMap<K, V>(m))

fun createAndConfigure(a: SessionSource, b: SessionConfigurator): Session
{
  val r = Session(a)
  b.configure(r)
  return r
}

fun putFourEntries(b: Int, m: HashMap<String, Int>, a: String, d: Int, c: String, f: Int, e: String, h: Int, g: String)
{
  // Keys a, c, e and g receive b, d, f and h, and a repeated key keeps the later value.
  m.put(a, b)
  m.put(c, d)
  m.put(e, f)
  m.put(g, h)
}

fun concatFive(a: String, b: String, c: String, d: String, e: String): StringBuilder = StringBuilder(a).append(b)
  .append(c)
  .append(d)
  .append(e)

/**
 * Throws ClassCastException for any non-null argument and does nothing for null, as do the two
 * guards below; throwClassCast throws whatever it gets.
 */
fun throwIfViewNotNull(view: View?) = if (view != null) throw ClassCastException()
else {}

fun throwClassCast(i: Any?)
{
  throw ClassCastException()
}

fun throwIfElementNotNull(i: CoroutineContext.Element?) = if (i != null) throw ClassCastException()
else {}

fun throwIfNotNull(i: NullableHandle?) = if (i != null) throw ClassCastException()
else {}
