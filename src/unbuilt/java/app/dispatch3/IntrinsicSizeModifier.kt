/*
 * Computes an integer offset for a size from one of two alignment sources, chosen by which
 * constructor ran.
 */
package app.dispatch3

class IntrinsicSizeModifier private constructor(
    @JvmField val source: Any,
    @JvmField val kind: Int,
) : zg.i_2() {

    constructor(source: o0.c_2) : this(source, 0)

    constructor(source: o0.d_2) : this(source, 1)

    override fun h(size: Int, layoutDirection: z1.i_2, placeable: g1.e0_2): Int {
        return when (kind) {
            0 -> {
                val alignment = source as o0.c_2
                alignment.a(size, layoutDirection)
            }
            else -> {
                val alignment = source as o0.d_2
                val factor = 1 + alignment.a
                // For size 100 and alignment.a of 0.5, s1 receives 75f.
                zg.i_2.s1(factor * (size / 2.0f))
            }
        }
    }
}
