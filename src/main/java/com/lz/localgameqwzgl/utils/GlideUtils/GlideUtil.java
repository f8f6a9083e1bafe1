/*
 * Starts asynchronous Glide loads into an ImageView, tied to the given context's lifecycle. A URL
 * or a resource id can be cut to a circle, or a URL can be centre-cropped to a square with rounded
 * corners.
 */
package com.lz.localgameqwzgl.utils.GlideUtils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/** Image loading through Glide: circle and rounded-corner pictures. */
public class GlideUtil {

    public static void loadCircleBitmap(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadCircleBitmap(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /** Centre-cropped to px × px with rounded corners of cornerPx. */
    public static void loadRoundBitmap(Context context, ImageView imageView, String url, int cornerPx, int px) {
        // CenterCrop runs first, so the corners are rounded on the cropped square. The radius is
        // floored at 1 because RoundedCorners needs a positive value; for example, cornerPx 0
        // becomes 1.
        RequestOptions options = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(Math.max(cornerPx, 1)))
                .override(px, px);
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
