/*
 * Builds vector paths from single-letter path commands and binds several kinds of view state for
 * input widgets and other views. For paths, parsePathData turns each command letter and its flat
 * coordinate array into PathSegment values appended to segments, and drawPath replays that list
 * into a PathTarget's path while tracking the pen position, last control point, subpath start and
 * a scratch reflected control point. Elliptical arcs go through addArcToPath, which writes cubic
 * curves straight into the path. The other members use the same five untyped fields as
 * collaborators of other types: validation label linking, background and typeface binding,
 * per-view action subscriptions, and forwarding of ad and cancel callbacks. An instance therefore
 * works only for the methods whose casts match what its fields hold, and a field that is still
 * null makes those casts throw.
 */
package div.drawing

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import binding.BackgroundBinder
import binding.LayoutChangeListener
import callbacks.EnabledObserver
import com.moloco.sdk.internal.a0_2
import com.moloco.sdk.internal.publisher.i1_2
import com.moloco.sdk.publisher.MolocoAd
import com.yandex.div.core.view2.Div2View
import com.yandex.div.core.view2.divs.widgets.DivInputView
import compat.LayoutMemory
import core.FontResolver
import core.ViewDisposable
import core.ViewRemovalCallback
import core.Visibility
import errors.ErrorCollectorProvider
import expressions.AdIconButtons
import functions.Producer
import graphics.DrawTarget
import graphics.PathTarget
import matching.ValidatorRule
import model.ActionBinding
import model.ActionsHolder
import model.FontWeight
import model.LabelRecord
import model.NameRecord
import model.Size
import model.Style
import signal.OnCancelListener
import app.coroutines.MetadataDecoder
import validation.LabelData
import validation.LabelValidator
import variables.VariableSetter
import views.ViewIdCacheView
import widgets.DivLayoutParams
import java.util.WeakHashMap
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

/**
 * The fields are shared between path building, input view binding,
 * action tracking and listener forwarding; each caller uses them in its own role.
 */
class DorraRixBinder : OnCancelListener, i1_2 {
    /**
     * In the path role, the growing list of PathSegment written by parsePathData and read by
     * drawPath. applyBackground casts it to BackgroundBinder instead, and onCancel casts it to
     * View.
     */
    @JvmField
    var segments: Any? = null

    /**
     * Pen position during drawPath, in absolute coordinates. applyTypeface casts it to
     * FontResolver, and onCancel casts it to ViewGroup.
     */
    @JvmField
    var currentPoint: Any? = null

    /**
     * Absolute position of the last control point, which smooth commands reflect. bindActions uses
     * it as a weak map from each view to the set of ActionBinding currently bound to it.
     */
    @JvmField
    var lastControlPoint: Any? = null

    /**
     * Point that a close command returns to, set by every move. In the action role it maps each
     * ActionBinding to the ViewDisposable holding its enabled-state subscription.
     */
    @JvmField
    var subpathStart: Any? = null

    /**
     * Scratch point for a mirrored control point during drawPath. Elsewhere it is an
     * ErrorCollectorProvider, the weak set of views already given a removal callback in
     * bindActions, or the delegate that receives forwarded listener calls.
     */
    @JvmField
    var reflectedControl: Any? = null

    /**
     * Leaves every field null, so the caller must assign fields of the right types before calling
     * any method that casts them.
     */
    constructor()

    /**
     * Only modes other than 2 and 3 allocate the path state that parsePathData and drawPath need.
     */
    constructor(mode: Int) {
        // Modes 2 and 3 leave all fields empty
        if (mode != 2 && mode != 3) {
            // A fresh list and fresh points, so separate instances never share path state.
            segments = ArrayList<PathSegment>()
            currentPoint = MutablePoint()
            lastControlPoint = MutablePoint()
            subpathStart = MutablePoint()
            reflectedControl = MutablePoint()
        }
    }

    /**
     * Like the no-argument constructor, this leaves all fields null.
     */
    constructor(mode: Int, unused: Int)

    /**
     * Works out whether the input's text passes its validator and writes the result into the
     * variable named by stateId as "true" or "false". It then points the label view's labelFor at
     * the input while the text is invalid and clears it while it is valid. If the input is not yet
     * laid out, the lookup is handed to a LayoutChangeListener carrying the same data, so it runs
     * after the next layout.
     */
    fun setLabelForValidation(
        labelData: LabelData,
        text: String,
        input_fields: DivInputView,
        div2View: Div2View,
        resolver: AdIconButtons,
    ) {
        // && binds tighter than ||. So a mandatory field with empty text gives true without
        // calling the validator at all. Otherwise the result is whatever the validator returns.
        val isValid =
            with(labelData.validator as LabelValidator) {
                when (type) {
                    // Type 0 ignores the text and calls a Producer. Every other type passes the
                    // text to a ValidatorRule.
                    0 -> isMandatory && text.isEmpty() || (validator as Producer).invoke() as Boolean
                    else -> isMandatory && text.isEmpty() || (validator as ValidatorRule).isValid(text)
                }
            }
        // The variable is written before the label lookup, so it is updated even when the label
        // cannot be found.
        VariableSetter.setVariable(div2View, labelData.stateId, isValid.toString(), resolver)
        val labelId = labelData.labelId
        // Built once so the missing-id case, the missing-view case and the deferred listener all
        // report the same message.
        val labelNotFoundException =
            IllegalArgumentException("Can't find label with id '$labelId'")
        // The collector is looked up per data tag and div data, so errors are grouped with the div
        // being shown.
        val errorCollector =
            (reflectedControl as ErrorCollectorProvider).getOrCreate(div2View.dataTag, div2View.divData)
        val viewComponentTokenFactory = div2View.viewComponent.viewIdProvider
        val viewsId = LayoutMemory.views
        // View ids can only be resolved against a settled hierarchy. While a layout is pending,
        // the work waits for the next layout change instead.
        if (input_fields.isLaidOut && !input_fields.isLayoutRequested) {
            val nodeId = viewComponentTokenFactory.getViewId(labelId)
            // -1 means the id provider has no view id for this label id. The error is logged and
            // nothing changes on the label.
            if (nodeId == -1) {
                errorCollector.logError(labelNotFoundException)
                return
            }
            // The search starts at the root view, so the label may sit anywhere in the window's
            // hierarchy, not only under the input.
            val label = input_fields.rootView.findViewById<View>(nodeId)
            if (label != null) {
                label.labelFor = if (isValid) View.NO_ID else input_fields.id
            } else {
                errorCollector.logError(labelNotFoundException)
            }
        } else {
            // The validity computed now is captured in the listener, so a later text change needs
            // a new call to update the label.
            input_fields.addOnLayoutChangeListener(
                LayoutChangeListener(
                    viewComponentTokenFactory,
                    labelData,
                    input_fields,
                    isValid,
                    errorCollector,
                    labelNotFoundException
                )
            )
        }
    }

    /**
     * The coordinates are split into groups of the command's size: 2 for m, l and t, 1 for h and
     * v, 6 for c, 4 for s and q, and 7 for a. A trailing partial group is ignored. For example,
     * 'L' with five floats gives i = 0 and 2, so two lines are made and the fifth value is
     * dropped. Empty coords give an empty range and add nothing. Lowercase letters make relative
     * segments and uppercase make absolute ones. An unknown letter throws before anything is
     * appended, so segments stay unchanged.
     */
    fun parsePathData(cmd: Char, coords: FloatArray) {
        val segments2 = segments as MutableList<PathSegment>
        val args: List<PathSegment> = when {
            // Close takes no coordinates, so coords is ignored here.
            cmd == 'z' || cmd == 'Z' -> listOf(CloseSegment)

            // After the first pair, further pairs of a move command are treated as lines
            cmd == 'm' -> (0..coords.size - 2 step 2).map { i ->
                val values = coords.copyOfRange(i, i + 2)
                // For example, 'm' with [10, 20, 5, 5] yields MoveRelative(10, 20) and then
                // LineRelative(5, 5), because later pairs of a relative move become relative
                // lines.
                val segment: PathSegment = MoveRelative(values[0], values[1])
                when {
                    segment is MoveAbsolute && i > 0 -> LineAbsolute(values[0], values[1])
                    segment is MoveRelative && i > 0 -> LineRelative(values[0], values[1])
                    else -> segment
                }
            }

            cmd == 'M' -> (0..coords.size - 2 step 2).map { i ->
                val values = coords.copyOfRange(i, i + 2)
                // For example, 'M' with [0, 0, 4, 4, 8, 0] yields a MoveAbsolute to (0, 0) and
                // then absolute lines to (4, 4) and (8, 0).
                val segment: PathSegment = MoveAbsolute(values[0], values[1])
                when {
                    segment is MoveAbsolute && i > 0 -> LineAbsolute(values[0], values[1])
                    segment is MoveRelative && i > 0 -> LineRelative(values[0], values[1])
                    else -> segment
                }
            }

            cmd == 'l' -> (0..coords.size - 2 step 2).map { i ->
                val values = coords.copyOfRange(i, i + 2)
                // For non-move commands neither branch below matches, so every segment passes
                // through unchanged. The same holds for all the commands that follow.
                val segment: PathSegment = LineRelative(values[0], values[1])
                when {
                    segment is MoveAbsolute && i > 0 -> LineAbsolute(values[0], values[1])
                    segment is MoveRelative && i > 0 -> LineRelative(values[0], values[1])
                    else -> segment
                }
            }

            cmd == 'L' -> (0..coords.size - 2 step 2).map { i ->
                val values = coords.copyOfRange(i, i + 2)
                val segment: PathSegment = LineAbsolute(values[0], values[1])
                when {
                    segment is MoveAbsolute && i > 0 -> LineAbsolute(values[0], values[1])
                    segment is MoveRelative && i > 0 -> LineRelative(values[0], values[1])
                    else -> segment
                }
            }

            cmd == 'h' -> (0..coords.size - 1 step 1).map { i ->
                val values = coords.copyOfRange(i, i + 1)
                // Horizontal and vertical commands read one value per segment. For example, 'h'
                // with [3, 4] gives two separate relative horizontal steps.
                val segment: PathSegment = HorizontalRelative(values[0])
                when {
                    segment is MoveAbsolute && i > 0 -> LineAbsolute(values[0], values[1])
                    segment is MoveRelative && i > 0 -> LineRelative(values[0], values[1])
                    else -> segment
                }
            }

            cmd == 'H' -> (0..coords.size - 1 step 1).map { i ->
                val values = coords.copyOfRange(i, i + 1)
                val segment: PathSegment = HorizontalAbsolute(values[0])
                when {
                    segment is MoveAbsolute && i > 0 -> LineAbsolute(values[0], values[1])
                    segment is MoveRelative && i > 0 -> LineRelative(values[0], values[1])
                    else -> segment
                }
            }

            cmd == 'v' -> (0..coords.size - 1 step 1).map { i ->
                val values = coords.copyOfRange(i, i + 1)
                val segment: PathSegment = VerticalRelative(values[0])
                when {
                    segment is MoveAbsolute && i > 0 -> LineAbsolute(values[0], values[1])
                    segment is MoveRelative && i > 0 -> LineRelative(values[0], values[1])
                    else -> segment
                }
            }

            cmd == 'V' -> (0..coords.size - 1 step 1).map { i ->
                val values = coords.copyOfRange(i, i + 1)
                val segment: PathSegment = VerticalAbsolute(values[0])
                when {
                    segment is MoveAbsolute && i > 0 -> LineAbsolute(values[0], values[1])
                    segment is MoveRelative && i > 0 -> LineRelative(values[0], values[1])
                    else -> segment
                }
            }

            cmd == 'c' -> (0..coords.size - 6 step 6).map { i ->
                val values = coords.copyOfRange(i, i + 6)
                // Six values per segment, in order: first control, second control, end point.
                val segment: PathSegment = CurveRelative(
                    values[0],
                    values[1],
                    values[2],
                    values[3],
                    values[4],
                    values[5]
                )
                when {
                    segment is MoveAbsolute && i > 0 -> LineAbsolute(values[0], values[1])
                    segment is MoveRelative && i > 0 -> LineRelative(values[0], values[1])
                    else -> segment
                }
            }

            cmd == 'C' -> (0..coords.size - 6 step 6).map { i ->
                val values = coords.copyOfRange(i, i + 6)
                val segment: PathSegment = CurveAbsolute(
                    values[0],
                    values[1],
                    values[2],
                    values[3],
                    values[4],
                    values[5]
                )
                when {
                    segment is MoveAbsolute && i > 0 -> LineAbsolute(values[0], values[1])
                    segment is MoveRelative && i > 0 -> LineRelative(values[0], values[1])
                    else -> segment
                }
            }

            cmd == 's' -> (0..coords.size - 4 step 4).map { i ->
                val values = coords.copyOfRange(i, i + 4)
                // Four values per segment, in order: second control and end point. The first
                // control point is derived in drawPath.
                val segment: PathSegment = SmoothCurveRelative(
                    values[0],
                    values[1],
                    values[2],
                    values[3]
                )
                when {
                    segment is MoveAbsolute && i > 0 -> LineAbsolute(values[0], values[1])
                    segment is MoveRelative && i > 0 -> LineRelative(values[0], values[1])
                    else -> segment
                }
            }

            cmd == 'S' -> (0..coords.size - 4 step 4).map { i ->
                val values = coords.copyOfRange(i, i + 4)
                val segment: PathSegment = SmoothCurveAbsolute(
                    values[0],
                    values[1],
                    values[2],
                    values[3]
                )
                when {
                    segment is MoveAbsolute && i > 0 -> LineAbsolute(values[0], values[1])
                    segment is MoveRelative && i > 0 -> LineRelative(values[0], values[1])
                    else -> segment
                }
            }

            cmd == 'q' -> (0..coords.size - 4 step 4).map { i ->
                val values = coords.copyOfRange(i, i + 4)
                val segment: PathSegment = QuadRelative(
                    values[0],
                    values[1],
                    values[2],
                    values[3]
                )
                when {
                    segment is MoveAbsolute && i > 0 -> LineAbsolute(values[0], values[1])
                    segment is MoveRelative && i > 0 -> LineRelative(values[0], values[1])
                    else -> segment
                }
            }

            cmd == 'Q' -> (0..coords.size - 4 step 4).map { i ->
                val values = coords.copyOfRange(i, i + 4)
                val segment: PathSegment = QuadAbsolute(
                    values[0],
                    values[1],
                    values[2],
                    values[3]
                )
                when {
                    segment is MoveAbsolute && i > 0 -> LineAbsolute(values[0], values[1])
                    segment is MoveRelative && i > 0 -> LineRelative(values[0], values[1])
                    else -> segment
                }
            }

            cmd == 't' -> (0..coords.size - 2 step 2).map { i ->
                val values = coords.copyOfRange(i, i + 2)
                // Only the end point is given. The control point is derived in drawPath from the
                // previous quadratic.
                val segment: PathSegment = SmoothQuadRelative(
                    values[0],
                    values[1]
                )
                when {
                    segment is MoveAbsolute && i > 0 -> LineAbsolute(values[0], values[1])
                    segment is MoveRelative && i > 0 -> LineRelative(values[0], values[1])
                    else -> segment
                }
            }

            cmd == 'T' -> (0..coords.size - 2 step 2).map { i ->
                val values = coords.copyOfRange(i, i + 2)
                val segment: PathSegment = SmoothQuadAbsolute(
                    values[0],
                    values[1]
                )
                when {
                    segment is MoveAbsolute && i > 0 -> LineAbsolute(values[0], values[1])
                    segment is MoveRelative && i > 0 -> LineRelative(values[0], values[1])
                    else -> segment
                }
            }

            cmd == 'a' -> (0..coords.size - 7 step 7).map { i ->
                val values = coords.copyOfRange(i, i + 7)
                // Seven values per segment: rx, ry, rotation in degrees, large-arc flag, sweep
                // flag, and end point. A flag is set by any value that does not compare equal to
                // 0f, so 1 and -1 both mean true.
                val segment: PathSegment = ArcRelative(
                    values[0],
                    values[1],
                    values[2],
                    values[3].compareTo(0.0f) != 0,
                    values[4].compareTo(0.0f) != 0,
                    values[5],
                    values[6]
                )
                when {
                    segment is MoveAbsolute && i > 0 -> LineAbsolute(values[0], values[1])
                    segment is MoveRelative && i > 0 -> LineRelative(values[0], values[1])
                    else -> segment
                }
            }

            cmd == 'A' -> (0..coords.size - 7 step 7).map { i ->
                val values = coords.copyOfRange(i, i + 7)
                val segment: PathSegment = ArcAbsolute(
                    values[0],
                    values[1],
                    values[2],
                    values[3].compareTo(0.0f) != 0,
                    values[4].compareTo(0.0f) != 0,
                    values[5],
                    values[6]
                )
                when {
                    segment is MoveAbsolute && i > 0 -> LineAbsolute(values[0], values[1])
                    segment is MoveRelative && i > 0 -> LineRelative(values[0], values[1])
                    else -> segment
                }
            }

            else -> throw IllegalArgumentException("Unknown command for: $cmd")
        }

        // Appends rather than replaces, so successive calls build one path. Nothing shown here
        // clears the list.
        segments2.addAll(args)
    }

    /**
     * Evaluates the style's native color. A non-zero color tints the view's native background
     * drawable, while a missing color or 0 leaves the drawable null. The binder held in segments
     * then applies the background, and observeStyle keeps it in step with later style changes.
     */
    fun applyBackground(
        view: DivInputView,
        div: Visibility,
        newStyle: Style,
        oldStyle: Style?,
    ) {
        val resolver = div.expressionResolver

        val colorExpression = newStyle.nativeColor?.color
        val textColor =
            if (colorExpression != null) (colorExpression.evaluate(resolver) as Number).toInt() else 0
        var drawable: Drawable? = null
        // A resolved color of 0 is treated the same as no color at all.
        if (textColor != 0) {
            drawable = view.nativeBackground
            drawable?.setTint(textColor)
        }
        val backgroundBinder = segments as BackgroundBinder
        // The same subscriber is used for binding and for observing, so both sets of subscriptions
        // belong to this view.
        val subscriber = MetadataDecoder.findExpressionSubscriber(view)
        backgroundBinder.bindBackground(drawable, view, div, subscriber, newStyle, oldStyle)
        BackgroundBinder.observeStyle(view, newStyle, oldStyle, div.expressionResolver, subscriber)
    }

    /**
     * Evaluates the family (may be null), the weight enum (required) and the numeric weight (may
     * be null) against the resolver. The FontResolver held in currentPoint then maps them to a
     * typeface for the view.
     */
    fun applyTypeface(
        view: DivInputView,
        style: Style,
        resolver: AdIconButtons,
    ) {
        val fontResolver = currentPoint as FontResolver
        val fontFamily = style.fontFamily
        val fontWeightValue = style.fontWeightValue
        view.setTypeface(
            fontResolver.getTypeface(
                if (fontFamily == null) null else fontFamily.evaluate(resolver) as String?,
                style.fontWeight.evaluate(resolver) as FontWeight,
                if (fontWeightValue == null) null else fontWeightValue.evaluate(resolver) as Long?
            )
        )
    }

    /**
     * Stops tracking one binding. Its disposable is taken out of the map and its subscription
     * closed, then the binding is dropped from the set of the view it was bound to. Returns early
     * if the binding was not tracked, or if the view behind the weak reference has been collected.
     */
    fun removeDisposable(pe: ActionBinding) {
        val disposable = (subpathStart as HashMap<ActionBinding, ViewDisposable>).remove(pe) ?: return
        disposable.subscription.close()
        val disposableView = disposable.viewReference.get() as View? ?: return
        (lastControlPoint as WeakHashMap<View, MutableSet<ActionBinding>>)[disposableView]?.remove(pe)
    }

    /**
     * Brings the view's enabled-state subscriptions in line with actions. For example, if the view
     * had {A, B} and actions is [B, C], then B is kept, A's subscription is closed, C gets a new
     * subscription, and the view's set becomes {B, C}. Bindings are keyed by themselves alone, so
     * a binding has at most one live subscription across all views.
     */
    fun bindActions(
        view: View,
        div2View: Div2View,
        resolver: AdIconButtons,
        div: ActionsHolder,
        actions: List<ActionBinding>,
    ) {
        // The first time a ViewIdCacheView is seen, it gets one ViewRemovalCallback tied to this
        // binder. Marking it in the weak map stops repeat calls from adding the callback again.
        if (!(reflectedControl as WeakHashMap<View, Any>).containsKey(view) && view is ViewIdCacheView) {
            view.addSubscription(ViewRemovalCallback(0, this, view))
            (reflectedControl as WeakHashMap<View, Any>)[view] = Unit
        }
        val viewActions = lastControlPoint as WeakHashMap<View, MutableSet<ActionBinding>>
        val containsKey: Set<ActionBinding> = viewActions[view] ?: emptySet()
        // After retainAll this holds only the bindings that were already on the view and are still
        // wanted.
        val newItems = actions.toMutableSet()
        newItems.retainAll(containsKey)
        // Starts as the kept bindings and gains each new one below. This set is what the view is
        // left with.
        val oldItemsToRemove: MutableSet<ActionBinding> = newItems.toMutableSet()

        // Bindings that were on the view but are no longer wanted have their subscriptions closed.
        // Their set entry is dropped when the set is replaced at the end.
        for (pe in containsKey) {
            if (!newItems.contains(pe)) {
                val disposable = (subpathStart as HashMap<ActionBinding, ViewDisposable>).remove(pe)
                disposable?.subscription?.close()
            }
        }
        for (pe in actions) {
            if (!newItems.contains(pe)) {
                oldItemsToRemove.add(pe)
                // Clears any subscription this binding still holds, for example from being bound
                // to another view, before subscribing again.
                removeDisposable(pe)
                val disposables = subpathStart as HashMap<ActionBinding, ViewDisposable>
                // isEnabled is observed through the resolver, so the EnabledObserver runs whenever
                // the enabled expression changes.
                val subscription = pe.isEnabled().observe(
                    resolver,
                    EnabledObserver(this, div2View, resolver, view, div, pe, 4)
                )
                // The view is stored with the subscription so removeDisposable can later find the
                // set to remove the binding from.
                disposables[pe] = ViewDisposable(subscription, view)
            }
        }
        // Replaces the view's set, which also drops the bindings whose subscriptions were closed
        // above.
        viewActions[view] = oldItemsToRemove
    }

    /**
     * Starts from a reset target and reset points on every call, so the same segment list can be
     * replayed to rebuild an identical path. Each segment issues the matching
     * android.graphics.Path call, then updates the pen position and, where it matters, the last
     * control point and subpath start, so later relative and smooth segments see the right state.
     */
    fun drawPath(target: DrawTarget) {
        val pathTarget = target as PathTarget

        pathTarget.reset()
        val current = currentPoint as MutablePoint
        current.reset()
        val lastControl = lastControlPoint as MutablePoint
        lastControl.reset()
        val start = subpathStart as MutablePoint
        start.reset()
        val reflected = reflectedControl as MutablePoint
        reflected.reset()

        // On the first iteration prevSegment is set to the segment itself. A leading smooth
        // command therefore checks its own isCurve or isQuad.
        var prevSegment: PathSegment? = null

        for (segment in segments as List<PathSegment>) {
            if (prevSegment == null) {
                prevSegment = segment
            }
            val path = pathTarget.path

            // Close moves the pen and the last control point back to the subpath start. The
            // explicit moveTo afterwards makes later relative commands measure from that point.
            if (segment is CloseSegment) {
                current.x = start.x
                current.y = start.y
                lastControl.x = start.x
                lastControl.y = start.y
                path.close()
                path.moveTo(current.x, current.y)
            } else if (segment is MoveRelative) {
                current.x += segment.dx
                current.y += segment.dy
                path.rMoveTo(segment.dx, segment.dy)
                start.x = current.x
                start.y = current.y
            } else if (segment is MoveAbsolute) {
                current.x = segment.x
                current.y = segment.y
                path.moveTo(current.x, current.y)
                start.x = current.x
                start.y = current.y
            } else if (segment is LineRelative) {
                path.rLineTo(segment.dx, segment.dy)
                current.x += segment.dx
                current.y += segment.dy
            } else if (segment is LineAbsolute) {
                path.lineTo(segment.x, segment.y)
                current.x = segment.x
                current.y = segment.y
            } else if (segment is HorizontalRelative) {
                path.rLineTo(segment.dx, 0f)
                current.x += segment.dx
            } else if (segment is HorizontalAbsolute) {
                path.lineTo(segment.x, current.y)
                current.x = segment.x
            } else if (segment is VerticalRelative) {
                path.rLineTo(0f, segment.dy)
                current.y += segment.dy
            } else if (segment is VerticalAbsolute) {
                path.lineTo(current.x, segment.y)
                current.y = segment.y
            } else if (segment is CurveRelative) {
                path.rCubicTo(
                    segment.dx1, segment.dy1, segment.dx2, segment.dy2, segment.dx3, segment.dy3
                )
                lastControl.x = current.x + segment.dx2
                lastControl.y = current.y + segment.dy2
                current.x += segment.dx3
                current.y += segment.dy3
            } else if (segment is CurveAbsolute) {
                path.cubicTo(
                    segment.x1, segment.y1, segment.x2, segment.y2,
                    segment.x3, segment.y3
                )
                lastControl.x = segment.x2
                lastControl.y = segment.y2
                current.x = segment.x3
                current.y = segment.y3
            } else if (segment is SmoothCurveRelative) {
                // The first control point mirrors the previous one only after a curve
                if (prevSegment!!.isCurve) {
                    // As an offset from the pen, the mirror of the last control point is current
                    // minus lastControl. With the pen at (20, 10) and the last control at (15,
                    // 15), this gives (5, -5), which is the absolute point (25, 5).
                    reflected.x = current.x - lastControl.x
                    reflected.y = current.y - lastControl.y
                } else {
                    // A zero offset puts the first control point on the pen position.
                    reflected.reset()
                }
                path.rCubicTo(
                    reflected.x, reflected.y, segment.dx1, segment.dy1,
                    segment.dx2, segment.dy2
                )
                lastControl.x = current.x + segment.dx1
                lastControl.y = current.y + segment.dy1
                current.x += segment.dx2
                current.y += segment.dy2
            } else if (segment is SmoothCurveAbsolute) {
                if (prevSegment!!.isCurve) {
                    // In absolute terms the mirror is 2 × current − lastControl. With the same
                    // (20, 10) and (15, 15), this gives (25, 5), matching the relative case.
                    reflected.x = current.x * 2f - lastControl.x
                    reflected.y = 2f * current.y - lastControl.y
                } else {
                    // Without a preceding curve, the first control point is the pen position
                    // itself.
                    reflected.x = current.x
                    reflected.y = current.y
                }
                path.cubicTo(
                    reflected.x, reflected.y, segment.x1, segment.y1,
                    segment.x2, segment.y2
                )
                lastControl.x = segment.x1
                lastControl.y = segment.y1
                current.x = segment.x2
                current.y = segment.y2
            } else if (segment is QuadRelative) {
                path.rQuadTo(segment.dx1, segment.dy1, segment.dx2, segment.dy2)
                lastControl.x = current.x + segment.dx1
                lastControl.y = current.y + segment.dy1
                current.x += segment.dx2
                current.y += segment.dy2
            } else if (segment is QuadAbsolute) {
                path.quadTo(segment.x1, segment.y1, segment.x2, segment.y2)
                lastControl.x = segment.x1
                lastControl.y = segment.y1
                current.x = segment.x2
                current.y = segment.y2
            } else if (segment is SmoothQuadRelative) {
                // Reflection only follows a quadratic segment. After anything else, the control
                // point collapses onto the pen.
                if (prevSegment!!.isQuad) {
                    reflected.x = current.x - lastControl.x
                    reflected.y = current.y - lastControl.y
                } else {
                    reflected.reset()
                }
                path.rQuadTo(reflected.x, reflected.y, segment.dx, segment.dy)
                // The control point just used is stored in absolute terms, so a chain of smooth
                // quadratics keeps mirroring from one to the next.
                lastControl.x = current.x + reflected.x
                lastControl.y = current.y + reflected.y
                current.x += segment.dx
                current.y += segment.dy
            } else if (segment is SmoothQuadAbsolute) {
                if (prevSegment!!.isQuad) {
                    reflected.x = current.x * 2f - lastControl.x
                    reflected.y = 2f * current.y - lastControl.y
                } else {
                    reflected.x = current.x
                    reflected.y = current.y
                }
                path.quadTo(reflected.x, reflected.y, segment.x, segment.y)
                // The derived control point becomes the last control point, which is what lets a
                // following T command continue the reflection.
                lastControl.x = reflected.x
                lastControl.y = reflected.y
                current.x = segment.x
                current.y = segment.y
            } else if (segment is ArcRelative) {
                // The relative end point is made absolute first, because addArcToPath works only
                // in absolute coordinates.
                val startX = current.x
                val startY = current.y
                val endX: Float = segment.dx + startX
                val endY: Float = segment.dy + startY

                addArcToPath(
                    target,
                    startX.toDouble(),
                    startY.toDouble(),
                    endX.toDouble(),
                    endY.toDouble(),
                    segment.rx.toDouble(),
                    segment.ry.toDouble(),
                    segment.rotation.toDouble(),
                    segment.largeArc,
                    segment.sweep
                )
                // After an arc, the last control point collapses onto the end point.
                current.x = endX
                current.y = endY
                lastControl.x = endX
                lastControl.y = endY
            } else if (segment is ArcAbsolute) {
                // addArcToPath appends cubic curves from the current path position. It draws
                // nothing when the start and end points coincide.
                addArcToPath(
                    target,
                    current.x.toDouble(),
                    current.y.toDouble(),
                    segment.x.toDouble(),
                    segment.y.toDouble(),
                    segment.rx.toDouble(),
                    segment.ry.toDouble(),
                    segment.rotation.toDouble(),
                    segment.largeArc,
                    segment.sweep
                )
                current.x = segment.x
                current.y = segment.y
                lastControl.x = segment.x
                lastControl.y = segment.y
            }
            prevSegment = segment
        }
    }

    /**
     * Each of these listener callbacks is passed on unchanged to the object held in
     * reflectedControl.
     */
    override fun a(internalError: a0_2) {
        (reflectedControl as i1_2).a(internalError)
    }

    override fun onAdClicked(molocoAd: MolocoAd) {
        (reflectedControl as i1_2).onAdClicked(molocoAd)
    }

    override fun onAdHidden(molocoAd: MolocoAd) {
        (reflectedControl as i1_2).onAdHidden(molocoAd)
    }

    override fun onAdShowSuccess(molocoAd: MolocoAd) {
        (reflectedControl as i1_2).onAdShowSuccess(molocoAd)
    }

    /**
     * Stops the animation on the view held in segments and ends its pending transition in the
     * parent held in currentPoint. It then notifies the object in lastControlPoint. The message is
     * logged only when the FragmentManager tag allows verbose output (level 2).
     */
    override fun onCancel() {
        (segments as View).clearAnimation()
        (currentPoint as ViewGroup).endViewTransition(segments as View)
        (lastControlPoint as androidx.fragment.app.i_2).a()
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v(
                "FragmentManager",
                "Animation from operation ${subpathStart as androidx.fragment.app.m1_2} has been cancelled."
            )
        }
    }

    companion object {
        /**
         * Applies the column and row spans of [size] to the view's [DivLayoutParams].
         */
        @JvmStatic
        fun applyLayoutSize(
            view: View,
            resolver: AdIconButtons,
            size: Size
        ) {
            // A missing span defaults to 1. If the layout params are not DivLayoutParams, nothing
            // is changed.
            val columnSpan = size.columnSpan
            val columnParams = view.layoutParams as? DivLayoutParams
            if (columnParams != null) {
                val sizeInt: Int
                if (columnSpan != null) {
                    val d2 = (columnSpan.evaluate(resolver) as Number).toLong()
                    // The long fits in an Int exactly when shifting right by 31 gives 0 or -1.
                    // Otherwise it is clamped. For example, 3,000,000,000 shifted right by 31 is
                    // 1, so it becomes Int.MAX_VALUE, while -5 shifted gives -1 and stays -5.
                    sizeInt = if (d2 shr 31 == 0L || d2 shr 31 == -1L) {
                        d2.toInt()
                    } else {
                        if (d2 > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                    }
                } else {
                    sizeInt = 1
                }
                // Layout is requested only when the span actually changes, which avoids extra
                // layout passes on re-binding.
                if (columnParams.columnSpan != sizeInt) {
                    val number: Number = sizeInt
                    val delegate = columnParams.columnSpanDelegate
                    // Non-positive spans fall back to the delegate's default
                    delegate.value = if (number.toDouble() <= 0.0) delegate.fallback as Number else number
                    view.requestLayout()
                }
            }

            // The row span follows the same clamping, default and fallback rules as the column
            // span.
            val rowSpan = size.rowSpan
            val rowParams = view.layoutParams as? DivLayoutParams
            if (rowParams != null) {
                val sizeInt: Int
                if (rowSpan != null) {
                    val d2 = (rowSpan.evaluate(resolver) as Number).toLong()
                    sizeInt = if (d2 shr 31 == 0L || d2 shr 31 == -1L) {
                        d2.toInt()
                    } else {
                        if (d2 > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                    }
                } else {
                    sizeInt = 1
                }
                if (rowParams.rowSpan != sizeInt) {
                    val number: Number = sizeInt
                    val delegate = rowParams.rowSpanDelegate
                    // As with columns, a zero or negative span is replaced by the delegate's
                    // fallback value.
                    delegate.value = if (number.toDouble() <= 0.0) delegate.fallback as Number else number
                    view.requestLayout()
                }
            }
        }

        /**
         * Sets gravity from both alignments, then derives the text alignment from the horizontal
         * one alone.
         */
        @JvmStatic
        fun applyGravity(
            view: DivInputView,
            align: NameRecord?,
            vAlign: LabelRecord?
        ) {
            view.gravity = MetadataDecoder.evaluateGravity(align, vAlign)
            // LEFT and START both map to VIEW_START, and RIGHT and END both map to VIEW_END. These
            // follow the layout direction, so in a right-to-left layout LEFT aligns text to the
            // right. A null alignment also falls to VIEW_START.
            val alignment = when (align) {
                NameRecord.LEFT -> View.TEXT_ALIGNMENT_VIEW_START
                NameRecord.CENTER -> View.TEXT_ALIGNMENT_CENTER
                NameRecord.RIGHT -> View.TEXT_ALIGNMENT_VIEW_END
                NameRecord.START -> View.TEXT_ALIGNMENT_VIEW_START
                NameRecord.END -> View.TEXT_ALIGNMENT_VIEW_END
                else -> View.TEXT_ALIGNMENT_VIEW_START
            }
            view.setTextAlignment(alignment)
        }

        /**
         * Approximates an elliptical arc from (x1x, y1y) to (x2x, y2y) with cubic Bézier curves.
         */
        @JvmStatic
        fun addArcToPath(
            target: DrawTarget,
            x1x: Double,
            y1y: Double,
            x2x: Double,
            y2y: Double,
            rx: Double,
            ry: Double,
            xAxisRotation: Double,
            largeArcFlag: Boolean,
            sweepFlag: Boolean,
        ) {
            // Degrees to radians.
            val k = xAxisRotation / 180 * PI // to radian
            val cosk = cos(k)
            val sink = sin(k)

            // Rotates both end points by the negative axis rotation and divides by the radii. This
            // maps the ellipse onto a unit circle, so the center can be found with circle
            // geometry.
            val x1 = (y1y * sink + x1x * cosk) / rx
            val y1 = (y1y * cosk + -x1x * sink) / ry
            val x2 = (y2y * sink + x2x * cosk) / rx
            val y2 = (y2y * cosk + -x2x * sink) / ry

            // The chord vector and its midpoint, both in unit-circle space.
            val dx = x1 - x2
            val dy = y1 - y2
            val hx = (x1 + x2) / 2.0
            val hy = (y1 + y2) / 2.0
            val lenSq = dy * dy + dx * dx
            // Coincident end points define no arc, so the path is left unchanged.
            if (lenSq == 0.0) {
                return
            }

            // Equals the squared distance from the chord midpoint to the center, divided by the
            // squared chord length. For example, a chord of length 2 gives 1/4 − 1/4 = 0, so the
            // center sits on the midpoint and the arc is a half circle.
            val d2semiMinusSq = 1.0 / lenSq - 0.25
            if (d2semiMinusSq < 0.0) {
                // Radii too small for the endpoints: scale them up and retry
                val rat = (sqrt(lenSq) / 1.99999).toFloat().toDouble()
                addArcToPath(
                    target, x1x, y1y, x2x, y2y, rx * rat, ry * rat,
                    xAxisRotation, largeArcFlag, sweepFlag
                )
                return
            }

            val coef = sqrt(d2semiMinusSq)
            val sdx = dx * coef
            val sdy = coef * dy
            val cx: Double
            val cy: Double
            // Two centers fit the chord, one on each side. Equal large-arc and sweep flags pick
            // the one on the left of the chord direction, and unequal flags pick the one on the
            // right.
            if (largeArcFlag == sweepFlag) {
                cx = hx - sdy
                cy = hy + sdx
            } else {
                cx = hx + sdy
                cy = hy - sdx
            }

            val startAngle = atan2(y1 - cy, x1 - cx)
            var sweep = atan2(y2 - cy, x2 - cx) - startAngle
            // Forces the sign of the sweep to match sweepFlag by going the other way round the
            // circle. For example, −π/2 with sweepFlag true becomes 3π/2.
            if (sweepFlag != sweep >= 0.0) {
                sweep = if (sweep > 0.0) {
                    sweep - 2 * PI
                } else {
                    sweep + 2 * PI
                }
            }

            // The center is taken back to the original coordinates by scaling with the radii and
            // rotating by the axis angle.
            val cx2 = cx * rx
            val cy2 = cy * ry
            val tx = cx2 * cosk - cy2 * sink
            val ty = cy2 * cosk + cx2 * sink

            // Each cubic piece spans at most π/4. For example, a half turn gives 4 pieces.
            val arcSegmentCount = ceil(abs(sweep * 4.0 / PI)).toInt()

            val cosTheta = cos(k)
            val sinTheta = sin(k)
            val cosEta = cos(startAngle)
            val sinEta = sin(startAngle)
            // These four terms form the derivative of the rotated ellipse with respect to angle.
            // They give the tangent at the start angle here and at each piece's end in the loop.
            val negRx = -rx
            val j00 = negRx * cosTheta
            val j01 = ry * sinTheta
            val j10 = negRx * sinTheta
            val j11 = ry * cosTheta
            val anglePerSegment = sweep / arcSegmentCount

            var dx1 = j00 * sinEta - j01 * cosEta
            var dy1 = cosEta * j11 + sinEta * j10
            var prevx = x1x
            var prevy = y1y
            var th = startAngle
            var index = 0
            while (index < arcSegmentCount) {
                val nth = th + anglePerSegment
                val sinTh = sin(nth)
                val cosTh = cos(nth)
                // Point on the rotated ellipse at angle nth, offset by the transformed center.
                val px = rx * cosTheta * cosTh + tx - j01 * sinTh
                val py = j11 * sinTh + (rx * sinTheta * cosTh + ty)
                val dx2 = j00 * sinTh - j01 * cosTh
                val dy2 = cosTh * j11 + sinTh * j10
                val dth = nth - th
                val tt = tan(dth / 2.0)
                val sa = sin(dth)
                // This factor scales the tangent vectors into control-point offsets, so each cubic
                // matches the arc's end points and end tangents. For a π/4 piece it is about
                // 0.265.
                val sah = (sqrt(3.0 * tt * tt + 4.0) - 1) * sa / 3
                (target as PathTarget).path.cubicTo(
                    (dx1 * sah + prevx).toFloat(),
                    (dy1 * sah + prevy).toFloat(),
                    (px - sah * dx2).toFloat(),
                    (py - sah * dy2).toFloat(),
                    px.toFloat(),
                    py.toFloat()
                )
                // The end point and end tangent of this piece become the start of the next, so the
                // pieces join smoothly.
                index++
                prevx = px
                prevy = py
                th = nth
                dy1 = dy2
                dx1 = dx2
            }
        }
    }
}
