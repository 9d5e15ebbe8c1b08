/*
 * Holds an immutable set of ad request options that is assembled through the nested Builder.
 * Callers chain Builder setters and then call build(). The AdOptions constructor reads each value
 * back through the Builder's package-private getters and copies it into a final field. Because of
 * that copy, changing the Builder after build() does not affect options that were already built,
 * and one Builder can produce several independent snapshots.
 */
package ads;

import adcore.VideoOptions;

public final class AdOptions {
    private final boolean imageOrientationSet;
    private final int adChoicesPlacement;
    private final int mediaAspectRatio;
    private final boolean requestMultipleImages;
    private final boolean returnUrlsOnly;
    private final int videoAspectRatio;
    private final VideoOptions videoOptions;

    /**
     * Values are copied when this runs. The VideoOptions reference is the one exception: it is
     * shared with the Builder rather than duplicated.
     */
    AdOptions(Builder builder, byte[] bArr) {
        this.imageOrientationSet = builder.isImageOrientationSet();
        this.adChoicesPlacement = builder.getAdChoicesPlacement();
        this.mediaAspectRatio = builder.getMediaAspectRatio();
        this.requestMultipleImages = builder.isRequestMultipleImages();
        this.videoAspectRatio = builder.getVideoAspectRatio();
        this.videoOptions = builder.getVideoOptions();
        this.returnUrlsOnly = builder.isReturnUrlsOnly();
    }

    public int getVideoAspectRatio() {
        return this.videoAspectRatio;
    }

    public int getAdChoicesPlacement() {
        return this.adChoicesPlacement;
    }

    public int getMediaAspectRatio() {
        return this.mediaAspectRatio;
    }

    public VideoOptions getVideoOptions() {
        return this.videoOptions;
    }

    public boolean getRequestMultipleImages() {
        return this.requestMultipleImages;
    }

    public boolean isImageOrientationSet() {
        return this.imageOrientationSet;
    }

    public final boolean getReturnUrlsOnly() {
        return this.returnUrlsOnly;
    }

    /**
     * Defaults apply to any option left unset: adChoicesPlacement -1, mediaAspectRatio 0,
     * videoAspectRatio 1, videoOptions null, and every boolean false.
     */
    public static final class Builder {
        private VideoOptions videoOptions;
        private boolean imageOrientationSet = false;
        /**
         * -1 is the value an AdOptions reports when setAdChoicesPlacement is never called.
         */
        private int adChoicesPlacement = -1;
        private int mediaAspectRatio = 0;
        private boolean requestMultipleImages = false;
        private int videoAspectRatio = 1;
        private boolean returnUrlsOnly = false;

        /**
         * Each call builds a new AdOptions from the Builder's current values, so calling it twice
         * gives two separate objects with equal settings.
         */
        public AdOptions build() {
            return new AdOptions(this, null);
        }

        /**
         * Setters store their argument without range checks and return this, so calls can be
         * chained.
         */
        public Builder setVideoAspectRatio(int videoAspectRatio) {
            this.videoAspectRatio = videoAspectRatio;
            return this;
        }

        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        public Builder setMediaAspectRatio(int mediaAspectRatio) {
            this.mediaAspectRatio = mediaAspectRatio;
            return this;
        }

        public Builder setReturnUrlsOnly(boolean returnUrlsOnly) {
            this.returnUrlsOnly = returnUrlsOnly;
            return this;
        }

        public Builder setRequestMultipleImages(boolean requestMultipleImages) {
            this.requestMultipleImages = requestMultipleImages;
            return this;
        }

        public Builder setImageOrientationSet(boolean imageOrientationSet) {
            this.imageOrientationSet = imageOrientationSet;
            return this;
        }

        public Builder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        /**
         * These package-private getters are how the AdOptions constructor reads the Builder's
         * state.
         */
        final boolean isImageOrientationSet() {
            return this.imageOrientationSet;
        }

        final int getAdChoicesPlacement() {
            return this.adChoicesPlacement;
        }

        final int getMediaAspectRatio() {
            return this.mediaAspectRatio;
        }

        final boolean isRequestMultipleImages() {
            return this.requestMultipleImages;
        }

        final int getVideoAspectRatio() {
            return this.videoAspectRatio;
        }

        final VideoOptions getVideoOptions() {
            return this.videoOptions;
        }

        final boolean isReturnUrlsOnly() {
            return this.returnUrlsOnly;
        }
    }
}
