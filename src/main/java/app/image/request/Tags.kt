package app.image.request

/** A map of tag keys to values.
 * 自定义数据的键值对
 * */
data class Tags(
    val tags: Map<String, Any>,
) {

    companion object {
        @JvmField
        val EMPTY: Tags = Tags(emptyMap())
    }
}
