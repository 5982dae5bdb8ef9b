// Replacement for com.hfd.common.util.ImageLoaderManager (maker's common library): fetches an image
// URL with OkHttp on a background thread (honouring "api.host", see HttpBuiler), decodes it with
// BitmapFactory and sets it on the ImageView on the main thread, unless the view has since been
// given another URL.
package com.hfd.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.hfd.common.R;
import com.hfd.common.net.HttpBuiler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class ImageLoaderManager {

    public static void loadImage(Context context, String url, ImageView imageView) {
        load(url, imageView, false);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        load(url, imageView, true);
    }

    private static void load(final String url, final ImageView imageView, final boolean circle) {
        if (imageView == null) {
            return;
        }
        imageView.setTag(R.id.common_image_url, url);
        HttpUrl httpUrl = HttpBuiler.resolve(url);
        if (httpUrl == null) {
            return;
        }
        Request request = new Request.Builder().url(httpUrl).build();
        HttpBuiler.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("ImageLoaderManager", "load failed: " + url, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final Bitmap bitmap;
                try {
                    bitmap = response.isSuccessful() && response.body() != null
                            ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                } finally {
                    response.close();
                }
                if (bitmap == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!url.equals(imageView.getTag(R.id.common_image_url))) {
                            return;
                        }
                        if (circle) {
                            RoundedBitmapDrawable drawable =
                                    RoundedBitmapDrawableFactory.create(imageView.getResources(), bitmap);
                            drawable.setCircular(true);
                            imageView.setImageDrawable(drawable);
                        } else {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
