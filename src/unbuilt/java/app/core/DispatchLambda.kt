/*
 * Packs many unrelated callbacks into one zero-argument lambda: the integer kind selects the
 * behaviour, and receiver and argument are cast to whatever that kind expects. invoke switches on
 * kind and either computes its value inline or hands off to a helper method that switches on kind
 * again. Side-effect kinds return Unit from invoke. Nothing is checked at construction, so a kind
 * that does not match the stored objects only surfaces as a cast failure when the lambda runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.core

import android.content.Context
import android.text.Layout
import android.text.TextPaint
import android.view.View
import androidx.compose.ui.platform.c1_2
import com.moloco.sdk.publisher.MolocoInitStatus
import com.moloco.sdk.publisher.MolocoInitializationListener
import d0.k1_2
import java.io.File
import java.nio.charset.StandardCharsets
import java.text.BreakIterator
import java.util.PriorityQueue
import app.accessors.aa_2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.internal.JsonException
import org.json.JSONObject

/**
 * kind is fixed at construction and decides how receiver and argument are read; the lambda arity
 * passed to Lambda is 0 because invoke takes no parameters.
 */
class DispatchLambda(
  @JvmField val kind: Int,
  @JvmField val receiver: Any?,
  @JvmField val argument: Any?,
) : Lambda<Any?>(0), () -> Any? {

  /**
   * Builds kind 1 with the state as receiver and the callback as argument, the order evaluate
   * expects for that kind.
   */
  constructor(callback: r0.q_2, state: k1_2<Boolean>) : this(1, state, callback)

  /**
   * Handles kinds 7 to 12; kind 13 reaches the else branch, which calls the receiver as a function
   * of one String.
   */
  fun runAction() {
    when (kind) {
      7 -> (receiver as (Any?) -> Any?).invoke(
        (argument as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.d0_2).b,
      )
      8 -> (receiver as (Any?) -> Any?).invoke(
        (argument as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.z_2).b,
      )
      9 -> (receiver as MolocoInitializationListener).onMolocoInitializationStatus(argument as MolocoInitStatus)
      10 -> {
        val view = receiver as View
        val handler = argument as com.moloco.sdk.internal.q0_2
        // An attached view is handled at once through q0_2.a.
        if (view.isAttachedToWindow) {
          com.moloco.sdk.internal.q0_2.a(handler, view)
        } else {
          // runs the handler once the view gets attached
          view.addOnAttachStateChangeListener(com.moloco.sdk.internal.p0_2(view, handler, view))
        }
      }
      11 -> (receiver as View).removeOnAttachStateChangeListener(argument as m.g_2)
      12 -> (receiver as androidx.lifecycle.o_2).c(argument as androidx.lifecycle.s_2)
      else -> (receiver as (String) -> Any?).invoke(argument as String)
    }
  }

  /**
   * Kind 0 short-circuits, so the function in argument is not called when the state already holds
   * true. Kind 1 reads the state only after a() returns, so it sees whatever a() left there. Kind
   * 18 reaches the else branch.
   */
  fun evaluate(): Boolean = when (kind) {
    0 -> (receiver as k1_2<*>).value as Boolean || (argument as () -> Any?).invoke() as Boolean
    1 -> {
      (argument as r0.q_2).a()
      (receiver as k1_2<*>).value as Boolean
    }
    else -> (receiver as aa_2).b.a(argument as af.h_2) as Boolean
  }

  fun enumDescriptor(): SerialDescriptor = when (kind) {
    24 -> {
      val serializer = receiver as ri.b0_2
      // A descriptor already held in d is returned as is; only when it is null is one built here.
      var descriptor = serializer.d as SerialDescriptor?
      if (descriptor == null) {
        val serialName = argument as String
        val values = serializer.c as Array<Enum<*>>
        // The new descriptor gets the serial name and one element per enum constant, added by
        // constant name in declaration order.
        val unbound = ri.a0_2(serialName, values.size)
        descriptor = unbound
        for (value in values) {
          unbound.j(value.name, false)
        }
      }
      descriptor
    }
    else -> ji.a_2.s(receiver as String, pi.m_2.d, arrayOf<SerialDescriptor>(), tg.a_2(argument as ri.b0_2, 15))
  }

  /**
   * Kind 6 delegates to c1_2.y; kind 20 reaches the else branch.
   */
  fun resolveFile(): File = when (kind) {
    6 -> c1_2.y(receiver as Context, (argument as c3.b_2).a)
    else -> {
      val filesDir = (receiver as Context).filesDir
      // For an argument of "main" this yields divkit_optimized_viewpool_profile_main.json inside
      // the app's files directory.
      val fileName = String.format("divkit_optimized_viewpool_profile_%s.json", argument as String)
      File(filesDir, fileName)
    }
  }

  /**
   * Handles kinds 2, 3, 4 and 15; kind 17 reaches the else branch and performs a click on the
   * argument view.
   */
  fun runCallback() {
    when (kind) {
      2 -> d0.d0_2.b(receiver as d0.d0_2, null, null)
      3 -> {
        val elements = receiver as e0.c_2
        val sink = argument as d0.m0_2
        for (element in elements) {
          (sink as d0.j0_2).s(element)
        }
      }
      4 -> {
        val node = receiver as i1.c0_2
        val event = argument as t0.o_2
        // Slot 0 of node.u may hold no handler, in which case the node handles the event itself
        // through t0.
        val handler = node.u[0] as i1.g_2?
        if (handler == null) {
          node.t0(event)
        } else {
          handler.c(event)
        }
      }
      15 -> ((receiver as androidx.lifecycle.a1_2).f as (gd.i_2) -> Any?).invoke(argument as gd.i_2)
      else -> (receiver as View.OnClickListener).onClick(argument as View)
    }
  }

  /**
   * Side-effect kinds map to Unit so every branch yields an Any? result.
   */
  override fun invoke(): Any? = when (kind) {
    0 -> evaluate()
    1 -> evaluate()
    2 -> { runCallback(); Unit }
    3 -> { runCallback(); Unit }
    4 -> { runCallback(); Unit }
    // Kind 5 measures at most ten segments instead of every segment, and returns the widest
    // desired width among them.
    5 -> {
      val text: CharSequence = receiver as CharSequence
      val paint: TextPaint = argument as TextPaint
      val iterator = BreakIterator.getLineInstance(paint.textLocale)
      iterator.setText(o1.a_2(text.length, text))
      // keeps the ten longest segments between line breaks
      val topWords = PriorityQueue<Pair<Int, Int>>(10, i1.m_2(1))
      var start = 0
      // After setText the iterator sits on boundary 0, so the first next() ends the first segment;
      // for "ab cd" the segments are (0,3) and (3,5). Empty text gives DONE at once and a result
      // of 0f.
      var end = iterator.next()
      while (end != BreakIterator.DONE) {
        if (topWords.size < 10) {
          topWords.add(Pair(start, end))
        } else {
          val least = topWords.peek()
          if (least != null) {
            val length = least.second - least.first
            // Only a strictly longer segment replaces the head, so among equal lengths the earlier
            // segment stays.
            if (length < end - start) {
              topWords.poll()
              topWords.add(Pair(start, end))
            }
          }
        }
        start = end
        end = iterator.next()
      }

      var result = 0f
      for (word in topWords) {
        result = maxOf(result, Layout.getDesiredWidth(text, word.first, word.second, paint))
      }
      result
    }
    6 -> resolveFile()
    7 -> { runAction(); Unit }
    8 -> { runAction(); Unit }
    9 -> { runAction(); Unit }
    10 -> { runAction(); Unit }
    11 -> { runAction(); Unit }
    12 -> { runAction(); Unit }
    13 -> { runAction(); Unit }
    // Kind 14 merges the creatives of every group of the ad; a null ad or null group list yields
    // empty lists throughout.
    14 -> {
      val ad = argument as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.l_2?
      val linearEntries = ArrayList<Any?>()
      val clickEntries = ArrayList<Any?>()
      val extraClickEntries = ArrayList<Any?>()
      val linearGroups = ArrayList<Any?>()
      val otherGroups = ArrayList<Any?>()
      val groups = ad?.c
      if (groups != null) {
        for (group in groups) {
          val linearGroup = ArrayList<Any?>()
          val otherGroup = ArrayList<Any?>()
          val selected = ArrayList<com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.k_2>()
          for (entry in group as List<*>) {
            val creative = entry as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.k_2
            // Creatives whose d is non-blank are left out of the merge.
            if (creative.d.isNullOrBlank()) {
              selected.add(creative)
            }
          }
          for (creative in selected) {
            val content = creative.e
            if (content is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.m_2) {
              val linear = content.a
              // Entries and click lists are pooled across all groups, while linear.f stays per
              // group.
              linearEntries.addAll(linear.d)
              val clicks = linear.e
              if (clicks != null) {
                clickEntries.addAll(clicks.b)
                extraClickEntries.addAll(clicks.c)
              }
              linearGroup.addAll(linear.f)
              // Skips the l_2 check; content of any other type contributes nothing.
              continue
            }
            if (content is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.l_2) {
              otherGroup.addAll(content.a)
            }
          }
          // One entry is added to both per-group lists for every group, even when empty, so their
          // indices line up with ad.c.
          linearGroups.add(linearGroup)
          otherGroups.add(otherGroup)
        }
      }
      val clickGroup = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.a_2(
        null,
        clickEntries,
        extraClickEntries,
      )
      com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.m_2(
        linearEntries,
        clickGroup,
        linearGroups,
        otherGroups,
      )
    }
    15 -> { runCallback(); Unit }
    // Kind 16 keeps its position in a shared Ref.IntRef, so later calls resume from it; it stops
    // on the found item without passing it, so calls return the same item until the caller moves
    // the index.
    16 -> {
      val index = receiver as Ref.IntRef
      val source = argument as hd.f_2
      // skips ahead to the next hd.a_2 item
      while (index.element < source.g().size && source.g()[index.element] !is hd.a_2) {
        index.element++
      }
      // Yields null once the index has reached the end of the list.
      val item = source.g().getOrNull(index.element)
      (item as? hd.a_2)?.b
    }
    17 -> { runCallback(); Unit }
    18 -> evaluate()
    // Kind 19 computes the result from target.e before calling target.d with target.e.b, and
    // returns that earlier result.
    19 -> {
      val factory = receiver as ce.o_2
      val target = argument as ce.a_2
      val result = factory.b(target.e)
      target.d(target.e.b)
      result
    }
    20 -> resolveFile()
    21 -> run {
      val rawData = receiver as df.h_2
      // Throws IllegalStateException once the data has been marked invalid through c.
      check(!rawData.c) { "Data no longer valid!" }
      val storage = argument as df.l_2
      val cursor = rawData.b
      // Reads the raw_json_data column at the cursor's current row and parses it as UTF-8 JSON;
      // malformed text makes JSONObject throw.
      val blob = cursor.getBlob(df.l_2.a(storage, cursor, "raw_json_data"))
      JSONObject(String(blob, StandardCharsets.UTF_8))
    }
    // Without an external transformer the crash config's transformer is returned alone; with one,
    // both are combined with the external transformer first.
    22 -> {
      val externalErrorTransformer = receiver as hh.a_2?
      if (externalErrorTransformer == null) {
        val crashConfig = argument as com.moloco.sdk.internal.error.crash.e_2
        ai.g_2(crashConfig.b as m4.b0_2, crashConfig.c as ze.d_2)
      } else {
        val transformers = arrayOfNulls<hf.a_2>(2)
        transformers[0] = externalErrorTransformer.get() as hf.a_2
        val crashConfig = argument as com.moloco.sdk.internal.error.crash.e_2
        transformers[1] = ai.g_2(crashConfig.b as m4.b0_2, crashConfig.c as ze.d_2)
        ai.g_2(*transformers)
      }
    }
    23 -> {
      // Kind 23 looks up the serializer for the class through c and wraps it in ri.k_2.
      val serializer = (receiver as ri.q_2).c.invoke(argument as KClass<*>) as KSerializer<*>
      ri.k_2(serializer)
    }
    24 -> enumDescriptor()
    25 -> enumDescriptor()
    // Kind 26 indexes every alternative JSON name by element index.
    26 -> {
      val descriptor = receiver as SerialDescriptor
      val json = argument as si.b_2
      // maps every alternative name to the index of its element
      val names = LinkedHashMap<String, Int>()
      ti.v_2.c(descriptor, json)
      val count = descriptor.elementsCount
      for (index in 0 until count) {
        val nameAnnotations = descriptor.getElementAnnotations(index).filterIsInstance<si.r_2>()
        val jsonNames = jh.q_2.k1(nameAnnotations) as si.r_2?
        val alternatives = jsonNames?.names
        if (alternatives != null) {
          for (name in alternatives) {
            // Any repeated name throws, including a name listed twice on the same property, whose
            // message then names that property twice.
            if (names.containsKey(name)) {
              throw JsonException(
                "The suggested name '$name' for property ${descriptor.getElementName(index)}" +
                  " is already one of the names for property ${descriptor.getElementName(names.getValue(name))}" +
                  " in $descriptor",
              )
            }
            names[name] = index
          }
        }
      }
      // An empty result is returned as emptyMap, otherwise the map in insertion order.
      if (names.isEmpty()) emptyMap<String, Int>() else names
    }
    else -> {
      // Reached by any kind not listed above; the array holds element names in index order.
      val descriptor = receiver as SerialDescriptor
      val count = descriptor.elementsCount
      val names = arrayOfNulls<String>(count)
      for (index in 0 until count) {
        names[index] = descriptor.getElementName(index)
      }
      names
    }
  }
}
