// Stand-in for TakePhoto's picker settings (com.jph.takephoto.model.TakePhotoOptions): the values
// the builder was given.
package com.jph.takephoto.model;

/**
 * Unlike the library's options, this stub has no getters, so the builder's values are never read.
 */
public class TakePhotoOptions {
    private boolean withOwnGallery;
    private boolean correctImage;

    private TakePhotoOptions() {
    }

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            options.withOwnGallery = withOwnGallery;
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
