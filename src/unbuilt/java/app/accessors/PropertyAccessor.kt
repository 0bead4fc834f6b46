/*
 * Turns a small integer index into a one-argument function that either reads the value of one of
 * several record types or reports whether an object is of a given record type. Each instance fixes
 * its index when it is built. invoke uses that index to pick both the cast and the helper, and
 * each helper then switches on the same index again. Nothing changes after construction, so one
 * instance can be shared freely.
 */
package app.accessors

import app.core.LabelRecord
import app.core.NameRecord
import app.core.NodeRecord
import app.core.TitleRecord
import app.core.ValueRecord

// One function object per index: each either reads a record's value or tests the record's type.
class PropertyAccessor(private val index: Int) : (Any) -> Any? {
  /**
   * Thirty prebuilt instances cover indexes 0 to 29. The constructor is public, so other indexes
   * can be built, and those fall into the else branches.
   */
  companion object {
    val GETTER_0 = PropertyAccessor(0)
    val GETTER_1 = PropertyAccessor(1)
    val GETTER_2 = PropertyAccessor(2)
    val GETTER_3 = PropertyAccessor(3)
    val GETTER_4 = PropertyAccessor(4)
    val GETTER_5 = PropertyAccessor(5)
    val GETTER_6 = PropertyAccessor(6)
    val GETTER_7 = PropertyAccessor(7)
    val GETTER_8 = PropertyAccessor(8)
    val GETTER_9 = PropertyAccessor(9)
    val GETTER_10 = PropertyAccessor(10)
    val GETTER_11 = PropertyAccessor(11)
    val GETTER_12 = PropertyAccessor(12)
    val GETTER_13 = PropertyAccessor(13)
    val GETTER_14 = PropertyAccessor(14)
    val GETTER_15 = PropertyAccessor(15)
    val GETTER_16 = PropertyAccessor(16)
    val GETTER_17 = PropertyAccessor(17)
    val GETTER_18 = PropertyAccessor(18)
    val GETTER_19 = PropertyAccessor(19)
    val GETTER_20 = PropertyAccessor(20)
    val GETTER_21 = PropertyAccessor(21)
    val GETTER_22 = PropertyAccessor(22)
    val GETTER_23 = PropertyAccessor(23)
    val GETTER_24 = PropertyAccessor(24)
    val GETTER_25 = PropertyAccessor(25)
    val GETTER_26 = PropertyAccessor(26)
    val GETTER_27 = PropertyAccessor(27)
    val GETTER_28 = PropertyAccessor(28)
    val GETTER_29 = PropertyAccessor(29)
  }

  /**
   * The cast runs before any helper, so a receiver of the wrong type throws ClassCastException
   * rather than returning null. For example, GETTER_1 given a NameRecord throws, while GETTER_8
   * given the same object returns false.
   */
  override operator fun invoke(receiver: Any): Any? {
    when (index) {
      0 -> return readName(receiver as NameRecord)
      1 -> return readLabel(receiver as LabelRecord)
      2 -> return readName(receiver as NameRecord)
      3 -> return readLabel(receiver as LabelRecord)
      // Index 4 is the only one that reads a NodeRecord, and it does so inline.
      4 -> return with (receiver as NodeRecord) { value }
      5 -> return getValue(receiver as ValueRecord)
      6 -> return readTitle(receiver as TitleRecord)
      // Indexes 7 to 11 and 18 to 22, plus 29 and any unlisted index, return a Boolean instead of
      // a property value.
      7 -> return matches(receiver)
      8 -> return matches(receiver)
      9 -> return matches(receiver)
      10 -> return matches(receiver)
      11 -> return matches(receiver)
      12 -> return readName(receiver as NameRecord)
      13 -> return readLabel(receiver as LabelRecord)
      14 -> return readName(receiver as NameRecord)
      15 -> return readLabel(receiver as LabelRecord)
      16 -> return getValue(receiver as ValueRecord)
      17 -> return readTitle(receiver as TitleRecord)
      18 -> return matches(receiver)
      19 -> return matches(receiver)
      20 -> return matches(receiver)
      21 -> return matches(receiver)
      22 -> return matches(receiver)
      23 -> return readName(receiver as NameRecord)
      24 -> return readLabel(receiver as LabelRecord)
      25 -> return readName(receiver as NameRecord)
      26 -> return readLabel(receiver as LabelRecord)
      27 -> return getValue(receiver as ValueRecord)
      28 -> return readTitle(receiver as TitleRecord)
      else -> return matches(receiver)
    }
  }

  /**
   * The else branch covers index 29 and any unlisted index, so GETTER_29 and PropertyAccessor(40)
   * both test for NameRecord.
   */
  private fun matches(receiver: Any): Boolean {
    when (index) {
      7 -> return receiver is NameRecord
      8 -> return receiver is LabelRecord
      9 -> return receiver is NameRecord
      10 -> return receiver is LabelRecord
      11 -> return receiver is TitleRecord
      18 -> return receiver is NameRecord
      19 -> return receiver is LabelRecord
      20 -> return receiver is NameRecord
      21 -> return receiver is LabelRecord
      22 -> return receiver is TitleRecord
      else -> return receiver is NameRecord
    }
  }

  /**
   * Reached for indexes 5, 16 and 27, and every branch reads the same value property.
   */
  private fun getValue(receiver: ValueRecord): Any? {
    when (index) {
      5 -> return with (receiver) { value }
      16 -> return with (receiver) { value }
      else -> return with (receiver) { value }
    }
  }

  /**
   * Reached for indexes 0, 2, 12, 14, 23 and 25, with 25 taking the else branch.
   */
  private fun readName(receiver: NameRecord): String {
    when (index) {
      0 -> return with (receiver) { value }
      2 -> return with (receiver) { value }
      12 -> return with (receiver) { value }
      14 -> return with (receiver) { value }
      23 -> return with (receiver) { value }
      else -> return with (receiver) { value }
    }
  }

  /**
   * Reached for indexes 1, 3, 13, 15, 24 and 26, with 26 taking the else branch.
   */
  private fun readLabel(receiver: LabelRecord): String {
    when (index) {
      1 -> return with (receiver) { value }
      3 -> return with (receiver) { value }
      13 -> return with (receiver) { value }
      15 -> return with (receiver) { value }
      24 -> return with (receiver) { value }
      else -> return with (receiver) { value }
    }
  }

  /**
   * Serves indexes 6, 17 and 28, with 28 taking the else branch.
   */
  private fun readTitle(receiver: TitleRecord): String {
    when (index) {
      6 -> return with (receiver) { value }
      17 -> return with (receiver) { value }
      else -> return with (receiver) { value }
    }
  }
}
