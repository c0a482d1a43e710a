package com.ly.freemusic.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Loads images into views with Glide: as they are, blurred, or cut to a circle.
 */
public class ImageLoaderManager {

    public static void imageLoader(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void imageLoader(ImageView imageView, int placeholder, String url) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void imageLoader(ImageView imageView, int placeholder, Uri uri) {
        Glide.with(imageView.getContext()).load(uri).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void imageLoaderBlurry(ImageView imageView, int placeholder) {
        Glide.with(imageView.getContext()).load(placeholder).transform(new BlurTransformation(imageView.getContext())).into(imageView);
    }

    public static void imageLoaderBlurry(ImageView imageView, int placeholder, String url) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder)
                .transform(new BlurTransformation(imageView.getContext())).into(imageView);
    }

    public static void imageLoaderBlurry(ImageView imageView, int placeholder, Uri uri) {
        Glide.with(imageView.getContext()).load(uri).placeholder(placeholder).error(placeholder)
                .transform(new BlurTransformation(imageView.getContext())).into(imageView);
    }

    public static void imageLoaderCircle(ImageView imageView, int placeholder) {
        Glide.with(imageView.getContext()).load(placeholder).transform(new CircleTransformation(imageView.getContext())).into(imageView);
    }

    public static void imageLoaderCircle(ImageView imageView, int placeholder, String url) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder)
                .transform(new CircleTransformation(imageView.getContext())).into(imageView);
    }

    public static void imageLoaderCircle(ImageView imageView, int placeholder, Uri uri) {
        Glide.with(imageView.getContext()).load(uri).placeholder(placeholder).error(placeholder)
                .transform(new CircleTransformation(imageView.getContext())).into(imageView);
    }

    public static void imageLoaderCircleBitmap(ImageView imageView, int placeholder, String url) {
        Glide.with(imageView.getContext()).load(url).asBitmap().placeholder(placeholder).error(placeholder)
                .transform(new CircleTransformation(imageView.getContext())).into(imageView);
    }

    /**
     * Crops the image to the largest centred circle.
     */
    static class CircleTransformation extends BitmapTransformation {

        CircleTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            Canvas canvas = new Canvas(result);
            canvas.translate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
            canvas.drawCircle(toTransform.getWidth() / 2f, toTransform.getHeight() / 2f, size / 2f, paint);
            return result;
        }

        @Override
        public String getId() {
            return "circle";
        }
    }

    /**
     * Blurs the image by shrinking it to an eighth and scaling it back with filtering.
     */
    static class BlurTransformation extends BitmapTransformation {

        BlurTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(1, toTransform.getWidth() / 8),
                    Math.max(1, toTransform.getHeight() / 8), true);
            return Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true);
        }

        @Override
        public String getId() {
            return "blur";
        }
    }
}
