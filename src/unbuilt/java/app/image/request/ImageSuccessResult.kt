/*
 * Holds a successful image load: the drawable and request, where the image came from, its cache
 * keys and its sampling flags. Equality is by value over all seven fields, and hashCode folds the
 * same fields, so equal results hash alike.
 */
package app.image.request

import android.graphics.drawable.Drawable
import app.hashing.EnumHashes
import coil.memory.MemoryCache

/**
 * The result of a request that has succeeded.
 * 源图片加载成功的结果
 * @param dataSource The data source of the image.
 */
class ImageSuccessResult(
    override val drawable: Drawable,
    override val request: ImageRequest,
    val dataSource: Int,
    val memoryCacheKey: MemoryCache.Key?,
    val diskCacheKey: String?,
    val isSampled: Boolean,
    val isPlaceholderCached: Boolean,
) : ImageResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is ImageSuccessResult) {
            return drawable == other.drawable &&
                request == other.request &&
                dataSource == other.dataSource &&
                memoryCacheKey == other.memoryCacheKey &&
                diskCacheKey == other.diskCacheKey &&
                isSampled == other.isSampled &&
                isPlaceholderCached == other.isPlaceholderCached

        }
        return false
    }

    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + request.hashCode()
        // dataSource is an Int hashed through EnumHashes. Null cache keys count as 0, e.g. with
        // both keys null those steps add only the 31 multiplier.
        result = 31 * result + EnumHashes.hashOf(dataSource)
        result = 31 * result + (memoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + (diskCacheKey?.hashCode() ?: 0)
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + isPlaceholderCached.hashCode()

        return result
    }
}
