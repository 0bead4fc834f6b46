/*
 * Serves as a three-argument callback for two unrelated jobs, chosen by the constructor used. The
 * node constructor stores a factory, a group anchor and an insert index. When invoked with a
 * NodeApplier and a SlotEditor, it builds the node, records it at the anchor's position and
 * inserts it. The template constructor stores a NativeTemplate and a BidTokenProvider. When
 * invoked with a ContentScope, a GroupComposer and an integer of flags, it either skips the group
 * or renders the template's icon asset through ServiceRegistry.
 */
package app.nativeui

import bindings.IconBinding
import com.moloco.sdk.internal.bidtoken.BidTokenProvider
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplate
import com.moloco.sdk.internal.publisher.nativead.ui.templates.TemplateDimens
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdVisual
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ActionCallbacks
import graphics.ColorPalette
import layout.ContentScope
import layout.Insets
import layout.LayoutModifiers
import util.ClassUtil
import widgets.ServiceRegistry
import kotlin.jvm.internal.Lambda

/**
 * Three-argument lambda: kind 0 inserts a freshly created node at an anchor,
 * kind 1 renders the template's ad asset inside its scope.
 */
class TemplateLambda : Lambda<Unit>, Function3<Any?, Any?, Any?, Unit> {
    /**
     * The node constructor sets this to 0 and the template constructor sets it to 1; invoke treats
     * every value other than 0 as the render branch.
     */
    private val kind: Int
    /**
     * Holds the node factory in kind 0 and the NativeTemplate in kind 1, so the casts in invoke
     * depend on kind.
     */
    private val owner: Any
    /**
     * Holds the GroupAnchor in kind 0 and the BidTokenProvider in kind 1.
     */
    private val source: Any
    private val slot: Int

    /** Creates the node with [factory] and inserts it at [slot]. */
    constructor(
        factory: () -> Any?,
        anchor: GroupAnchor,
        slot: Int,
    ) : super(3) {
        this.kind = 0
        this.owner = factory
        this.source = anchor
        this.slot = slot
    }

    /** Renders the asset of [template]; [slot] carries the caller's change flags. */
    constructor(
        template: NativeTemplate,
        tokenProvider: BidTokenProvider,
        slot: Int,
    ) : super(3) {
        this.kind = 1
        this.owner = template
        this.source = tokenProvider
        this.slot = slot
    }

    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ) {
        when (kind) {
            0 -> {
                val applier = p1 as NodeApplier
                val slots = p2 as SlotEditor
                // The node is built first because updateNode and insertTopDown both need the same
                // instance.
                val node = (owner as () -> Any?)()
                // Turns the stored anchor into its current index in the slot table, which the
                // updateNode call then uses.
                val composer = slots.anchorIndex(source as GroupAnchor)
                slots.updateNode(composer, node)
                // The insert happens before down(node), so the node is already in place when the
                // applier moves to it.
                applier.insertTopDown(slot, node)
                applier.down(node)
            }

            else -> {
                val scope = p1 as ContentScope
                val composer = p2 as GroupComposer
                var changed = (p3 as Number).toInt()
                // When none of the 0xe bits arrive set, they are derived from the composer: 4 if
                // it reports the scope changed, else 2. For example, 0 with an unchanged scope
                // becomes 2, and 2 and 0x5b is 2, not 18, so the asset still renders.
                if ((changed and 0xe) == 0) {
                    changed = changed or (if (composer.changed(scope)) 4 else 2)
                }
                // Nothing to redraw: skip the rest of the group.
                if ((changed and 0x5b) == 18 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val template = owner as NativeTemplate
                    // The first and third insets take TemplateDimens.horizontalPadding and the
                    // second and fourth are fixed at 6f.
                    val icon = LayoutModifiers.toModifier(
                        ContentScope.padded(
                            scope,
                            Insets(
                                TemplateDimens.horizontalPadding,
                                6f,
                                TemplateDimens.horizontalPadding,
                                6f,
                            ),
                        ),
                    )

                    val state = template.iconBinding as IconBinding
                    // One DispatchLambda instance serves as the click handler and as all three
                    // ActionCallbacks arguments.
                    val currentState = state.state as DispatchLambda
                    // Only the 0x380 bits of the caller's flags are passed on, together with the
                    // same composer.
                    ServiceRegistry.renderAsset(
                        state.owner as AdVisual,
                        ClassUtil.withClick(icon, currentState),
                        ColorPalette.defaultColor,
                        null,
                        null,
                        null,
                        null,
                        null,
                        ActionCallbacks(
                            currentState,
                            currentState,
                            currentState,
                        ),
                        null,
                        null,
                        null,
                        source as BidTokenProvider,
                        composer,
                        819662208,
                        slot and 0x380,
                        3088,
                    )
                }
            }
        }
    }
}
