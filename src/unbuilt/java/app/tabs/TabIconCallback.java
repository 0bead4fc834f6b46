/*
 * Image-load callback for a tab title that forwards each outcome to the tab layout's m call, along
 * with the width and height fixed at construction. A loaded bitmap is passed on directly, a
 * picture drawable is first rendered to a bitmap through SdkRuntime, and clearing passes null with
 * zero size.
 */
package app.tabs;

import android.graphics.Bitmap;
import android.graphics.drawable.PictureDrawable;

import com.yandex.div.core.view2.Div2View;
import com.yandex.div.internal.widget.tabs.TabTitlesLayoutView;

import ad.BitmapResult;
import app.runtime.SdkRuntime;
import ui.render.ImageLoadCallback;

public final class TabIconCallback extends ImageLoadCallback
{
	public final int height;
	public final TabTitlesLayoutView tabLayout;
	public final int width;

	public TabIconCallback(final TabTitlesLayoutView tabLayout,
		final int width, final int height, final Div2View div2View)
	{
		super(div2View);
		this.tabLayout = tabLayout;
		this.width = width;
		this.height = height;
	}

	@Override
	public final void clearImage()
	{
		tabLayout.m(null, 0, 0);
	}

	@Override
	public final void setImageFromResult(final BitmapResult result)
	{
		tabLayout.m(result.bitmap, width, height);
	}

	@Override
	public final void setPictureImage(final PictureDrawable pictureDrawable)
	{
		final Bitmap bitmap = SdkRuntime.pictureToBitmap(pictureDrawable);
		final int height = this.height;
		tabLayout.m(bitmap, width, height);
	}
}
