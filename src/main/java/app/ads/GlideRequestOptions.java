package app.ads;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;

import f.f.a.c.n;

/**
 * Overrides every options method only to cast the return to this subclass, so chained calls keep
 * the GlideRequestOptions type.
 */
public final class GlideRequestOptions extends f.f.a.g.i_2 implements Cloneable {
    @Override
    public f.f.a.g.a apply(f.f.a.g.a options) {
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    public f.f.a.g.a autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }

    /**
     * Same as apply, but declared to return GlideRequestOptions directly.
     */
    public GlideRequestOptions applyOptions(f.f.a.g.a<?> options) {
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    public f.f.a.g.a centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    public f.f.a.g.a centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @Override
    public f.f.a.g.a circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    /**
     * Returns a copy, so later changes leave the original untouched.
     */
    @Override
    public f.f.a.g.a clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public f.f.a.g.a decode(Class resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    public f.f.a.g.a disallowHardwareConfig() {
        return (GlideRequestOptions) super.disallowHardwareConfig();
    }

    @Override
    public f.f.a.g.a diskCacheStrategy(f.f.a.c.w.k_2 strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public f.f.a.g.a dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    @Override
    public f.f.a.g.a dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    @Override
    public f.f.a.g.a downsample(f.f.a.c.y.c.m strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public f.f.a.g.a encodeFormat(Bitmap.CompressFormat format) {
        return (GlideRequestOptions) super.encodeFormat(format);
    }

    @Override
    public f.f.a.g.a encodeQuality(int quality) {
        return (GlideRequestOptions) super.encodeQuality(quality);
    }

    @Override
    public f.f.a.g.a error(Drawable drawable) {
        return (GlideRequestOptions) super.error(drawable);
    }

    @Override
    public f.f.a.g.a fallback(Drawable drawable) {
        return (GlideRequestOptions) super.fallback(drawable);
    }

    @Override
    public f.f.a.g.a fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    public f.f.a.g.a format(f.f.a.c.b format) {
        return (GlideRequestOptions) super.format(format);
    }

    @Override
    public f.f.a.g.a frame(long frameTime) {
        return (GlideRequestOptions) super.frame(frameTime);
    }

    /**
     * Once locked, further changes to these options are not allowed; autoClone relaxes this by
     * modifying a copy.
     */
    @Override
    public f.f.a.g.a lock() {
        return (GlideRequestOptions) super.lock();
    }

    @Override
    public f.f.a.g.a onlyRetrieveFromCache(boolean flag) {
        return (GlideRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public f.f.a.g.a optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public f.f.a.g.a optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    public f.f.a.g.a optionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public f.f.a.g.a optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @Override
    public f.f.a.g.a optionalTransform(f.f.a.c.u transformation) {
        return (GlideRequestOptions) super.optionalTransform(transformation);
    }

    @Override
    public f.f.a.g.a override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public f.f.a.g.a placeholder(Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @Override
    public f.f.a.g.a priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public f.f.a.g.a set(f.f.a.c.p option, Object value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public f.f.a.g.a signature(n key) {
        return (GlideRequestOptions) super.signature(key);
    }

    @Override
    public f.f.a.g.a sizeMultiplier(float multiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(multiplier);
    }

    @Override
    public f.f.a.g.a skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public f.f.a.g.a theme(Resources.Theme theme) {
        return (GlideRequestOptions) super.theme(theme);
    }

    @Override
    public f.f.a.g.a timeout(int timeoutMs) {
        return (GlideRequestOptions) super.timeout(timeoutMs);
    }

    @Override
    public f.f.a.g.a transform(f.f.a.c.u transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    /**
     * Deprecated; same effect as the varargs transform overload.
     */
    @Override
    @Deprecated
    @SafeVarargs
    public final f.f.a.g.a transforms(f.f.a.c.u... transformations) {
        return (GlideRequestOptions) super.transforms(transformations);
    }

    @Override
    public f.f.a.g.a useAnimationPool(boolean flag) {
        return (GlideRequestOptions) super.useAnimationPool(flag);
    }

    @Override
    public f.f.a.g.a useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    public f.f.a.g.a error(int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    @Override
    public f.f.a.g.a fallback(int resourceId) {
        return (GlideRequestOptions) super.fallback(resourceId);
    }

    @Override
    public f.f.a.g.a optionalTransform(Class resourceClass, f.f.a.c.u transformation) {
        return (GlideRequestOptions) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    public f.f.a.g.a override(int size) {
        return (GlideRequestOptions) super.override(size);
    }

    @Override
    public f.f.a.g.a placeholder(int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @Override
    @SafeVarargs
    public final f.f.a.g.a transform(f.f.a.c.u... transformations) {
        return (GlideRequestOptions) super.transform(transformations);
    }

    @Override
    public f.f.a.g.a transform(Class resourceClass, f.f.a.c.u transformation) {
        return (GlideRequestOptions) super.transform(resourceClass, transformation);
    }
}
