// Stand-in for TakePhoto (com.jph.takephoto.compress.CompressConfig): compression settings, accepted and not applied.
package com.jph.takephoto.compress;

public class CompressConfig {
    private CompressConfig() {
    }

    public static class Builder {
        public Builder setMaxSize(int maxSize) {
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            return this;
        }

        public CompressConfig create() {
            return new CompressConfig();
        }
    }
}
