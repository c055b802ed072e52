// Stand-in for TakePhoto (com.jph.takephoto.model.CropOptions): crop settings, accepted and not applied.
package com.jph.takephoto.model;

public class CropOptions {
    private CropOptions() {
    }

    public static class Builder {
        /**
         * Ignored, unlike the library's Builder, which stores it.
         */
        public Builder setAspectX(int aspectX) {
            return this;
        }

        public Builder setAspectY(int aspectY) {
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public CropOptions create() {
            return new CropOptions();
        }
    }
}
