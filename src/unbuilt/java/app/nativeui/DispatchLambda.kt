/*
 * Runs one of many unrelated zero-argument actions over two captured values, p1 and p2, with kind
 * selecting the body. Each branch casts p1 and p2 to the types it needs, so a kind paired with
 * mismatched arguments fails with a ClassCastException only when invoke runs. Side-effect branches
 * return Unit. The others return a computed value: a boolean, a tracking bundle, a text width, a
 * name map, a descriptor or a serializer entry. Any kind outside 0 to 15 falls to the final
 * branch, which fires a trigger and reads a boolean state.
 */
package app.nativeui

import android.content.Context
import android.text.Layout
import android.text.TextPaint
import android.view.View
import android.widget.FrameLayout

import bindings.SerializerProvider
import collection.IdentitySet
import com.moloco.sdk.internal.AttachListener
import com.moloco.sdk.internal.AttachedViewHandler
import com.moloco.sdk.publisher.MolocoInitStatus
import com.moloco.sdk.publisher.MolocoInitializationListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ConditionLambda
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAssetEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeViewEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.KindComparator
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastTrackingBundle
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastWrapper
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.CompanionData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.LinearData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.TrackingSet
import factory.AdFactory
import graphics.DrawSurface
import handles.TriggerHandle
import jsonformat.AlternativeNames
import jsonformat.JsonFormat
import jsonsupport.JsonNamesSupport
import nodes.DrawLayer
import nodes.LayerNode
import saving.SaveRegistry
import saving.SaveScope
import saving.StateSaver
import serialization.EnumSerialDescriptor
import serialization.SerializerEntry
import serializers.EnumValuesSerializer
import storage.StoreSpec
import textutil.TextCharIterator

import java.text.BreakIterator
import java.util.LinkedHashMap
import java.util.PriorityQueue

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.internal.JsonException

/** Zero-argument lambda whose body is chosen by [kind]. */
class DispatchLambda(
    private val kind: Int,
    private val p1: Any?,
    private val p2: Any?,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Builds a kind 1 lambda that saves value's current value with saver's current saver.
     */
    constructor(
        saver: ObservableState,
        value: ObservableState,
        registry: SaveRegistry,
    ) : this(1, saver, value)

    override fun invoke(): Any? =
        when (kind) {
            // The condition lambda in p2 is evaluated only when the state in p1 holds false.
            15 -> (p1 as ObservableState).value as Boolean || ((p2 as ConditionLambda).invoke() as Boolean)
            11 -> {
                val bundles = mutableListOf<Any?>()
                val videos = mutableListOf<Any?>()
                val audios = mutableListOf<Any?>()
                val javaScriptResources = mutableListOf<Any?>()
                val viewableTrackings = mutableListOf<Any?>()

                (p2 as VastWrapper?)?.let { wrapper ->
                    wrapper.inLine.forEach { inLine ->
                        val creativeBundles = mutableListOf<Any?>()
                        // Each inLine gets its own pair of lists, so bundles and viewableTrackings
                        // gain exactly one entry per inLine, in order, even when that entry is
                        // empty.
                        val creativeViewables = mutableListOf<Any?>()

                        // Only trackings whose trackingUrl is null or blank are kept. Linear data
                        // adds to the flat video and tracking lists, and companion data adds to
                        // this inLine's list.
                        inLine
                            .filter { tracking -> tracking.trackingUrl.isNullOrBlank() }
                            .forEach { trackingEvent ->
                                when (val event = trackingEvent.data) {
                                    is LinearData -> {
                                        val creativeEvent = event.event
                                        videos.addAll(creativeEvent.videos)
                                        // When a linear event has no tracking, the second and
                                        // third TrackingSet lists get nothing from it.
                                        creativeEvent.tracking?.let { tracking ->
                                            audios.addAll(tracking.impressionTrackings)
                                            javaScriptResources.addAll(tracking.viewableTrackings)
                                        }
                                        creativeBundles.addAll(creativeEvent.bundles)
                                    }

                                    is CompanionData ->
                                        creativeViewables.addAll(event.trackingBundles)
                                }
                            }

                        viewableTrackings.add(creativeViewables)
                        bundles.add(creativeBundles)
                    }
                }

                VastTrackingBundle(
                    videos,
                    TrackingSet(
                        null,
                        audios,
                        javaScriptResources,
                    ),
                    bundles,
                    viewableTrackings,
                )
            }
            14 -> {
                val sentence = p1 as CharSequence
                val paint = p2 as TextPaint
                // Line breaks follow the paint's locale, and each segment runs from one break to
                // the next.
                val lineInstance = BreakIterator.getLineInstance(paint.textLocale)
                lineInstance.setText(TextCharIterator(sentence, sentence.length))
                // Keeps the ten longest line-break segments.
                val bounds = PriorityQueue<Pair<Int, Int>>(10, KindComparator(28))
                var start = 0
                var end = lineInstance.next()
                while (end != -1) {
                    // The first ten segments are always queued. After that, a new segment replaces
                    // the head only when it is strictly longer than the head. For example, with
                    // text "ab cd" the segments are 0 to 3 and 3 to 5, both are kept, and the
                    // larger measured width wins.
                    if (bounds.size < 10) {
                        bounds.add(Pair(start, end))
                    } else if (bounds
                            .peek()
                            ?.let { largest -> largest.second - largest.first < end - start } == true
                    ) {
                        bounds.poll()
                        bounds.add(Pair(start, end))
                    }
                    start = end
                    end = lineInstance.next()
                }

                // Empty text yields no segments, so the result stays 0f.
                var maxWidth = 0f
                bounds.forEach { pair ->
                    maxWidth =
                        maxOf(
                            maxWidth,
                            Layout.getDesiredWidth(sentence, pair.first, pair.second, paint),
                        )
                }
                maxWidth
            }
            13 -> {
                val behavior = p1 as LayerNode
                // The node's first layer is used when present; otherwise the node draws its own
                // content onto the surface.
                val touchHelper = behavior.layers[0] as DrawLayer?
                val parent = p2 as DrawSurface
                if (touchHelper == null) {
                    behavior.drawContent(parent)
                } else {
                    touchHelper.draw(parent)
                }
                Unit
            }
            12 -> AdFactory.create(p1 as Context, (p2 as StoreSpec).name)
            10 -> (p1 as androidx.lifecycle.o_2).removeObserver(p2 as androidx.lifecycle.s_2)
            9 -> (p1 as View).removeOnAttachStateChangeListener(p2 as View.OnAttachStateChangeListener)
            8 -> {
                val host = p1 as FrameLayout
                val adapter = p2 as AttachedViewHandler
                // An attached host is handled at once; otherwise handling waits for an attach
                // listener registered on the host.
                if (host.isAttachedToWindow) {
                    AttachedViewHandler.onViewAttached(adapter, host)
                } else {
                    host.addOnAttachStateChangeListener(AttachListener(host, adapter, host))
                }
                Unit
            }
            7 -> (p1 as MolocoInitializationListener).onMolocoInitializationStatus(p2 as MolocoInitStatus)
            6 -> {
                (p1 as (Any?) -> Any?)((p2 as NativeViewEvent).payload)
                Unit
            }
            5 -> {
                (p1 as (Any?) -> Any?)((p2 as NativeAssetEvent).payload)
                Unit
            }
            4 -> {
                val result = LinkedHashMap<String, Int>()
                val descriptor = p1 as SerialDescriptor
                val inputName = p2 as JsonFormat
                // The descriptor is inspected before its element annotations are read.
                JsonNamesSupport.inspectDescriptor(inputName, descriptor)
                val elementCount = descriptor.elementsCount
                var index = 0
                while (index < elementCount) {
                    val annotations = descriptor.getElementAnnotations(index)
                    // Aliases come only from an element with exactly one AlternativeNames
                    // annotation; zero or several give no aliases, and element names themselves
                    // are never added.
                    val names =
                        annotations
                            .filterIsInstance<AlternativeNames>()
                            .singleOrNull()
                            ?.names
                            ?.toList()
                            .orEmpty()
                    names.forEach { alias ->
                        val existing = result[alias]
                        // A repeated alias throws, naming both properties. For example, if element
                        // 0 and element 2 both list "a", the loop reaches element 2, finds 0 and
                        // throws.
                        if (existing != null) {
                            throw JsonException(
                                "The suggested name '$alias' for property ${
                                    descriptor.getElementName(
                                        index,
                                    )
                                } is already one of the names for property ${
                                    descriptor.getElementName(
                                        existing,
                                    )
                                } in $descriptor",
                            )
                        }
                        result[alias] = index
                    }
                    index++
                }

                // When no element declares aliases, emptyMap is returned instead of the empty
                // LinkedHashMap.
                if (result.isEmpty()) {
                    emptyMap<String, Int>()
                } else {
                    result
                }
            }
            3 -> {
                val holder = p1 as EnumValuesSerializer
                // An overridden descriptor wins; otherwise a descriptor named after p2 is built
                // with one element per enum value, by name, in declaration order, passing false
                // for each.
                holder.overriddenDescriptor ?: run {
                    val enumValues = holder.values
                    val descriptor = EnumSerialDescriptor(p2 as String, enumValues.size)
                    for (value in enumValues) {
                        descriptor.addElement(value.name, false)
                    }
                    descriptor
                }
            }
            2 -> {
                val factory = p1 as SerializerProvider
                // A failed lookup yields null, which is still wrapped in a SerializerEntry.
                val serializer: KSerializer<*>? = factory.lookup(p2 as KClass<*>)
                SerializerEntry(serializer)
            }
            1 ->
                ((p1 as ObservableState).value as StateSaver).save(
                    SaveScope(),
                    (p2 as ObservableState).value,
                )
            0 -> {
                val observers = p1 as IdentitySet
                val listener = p2 as ChangeRecorder
                var index = 0
                // Only the first size slots of the set's values are visited. A null inside that
                // range throws a NullPointerException instead of being skipped.
                while (index < observers.size) {
                    val observer =
                        observers.values[index++]
                            ?: throw NullPointerException(
                                "null cannot be cast to non-null type T of androidx.compose.runtime.collection.IdentityArraySet",
                            )
                    listener.recordWrite(observer)
                }
                Unit
            }
            else -> {
                (p1 as TriggerHandle).trigger()
                (p2 as ObservableState).value as Boolean
            }
        }
}
