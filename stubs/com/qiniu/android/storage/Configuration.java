// Stand-in for Qiniu Android SDK 8.x (com.qiniu.android.storage.Configuration): the upload settings QiNiuUtil builds.
package com.qiniu.android.storage;

/**
 * Timeouts are in seconds. https and resumable upload are accepted and have no effect here: the file
 * goes in one POST to the setting qiniu.upload.url. concurrentTaskCount sizes the upload thread pool.
 */
public final class Configuration {
    final int connectTimeout;
    final int responseTimeout;
    final int concurrentTaskCount;

    private Configuration(Builder builder) {
        connectTimeout = builder.connectTimeout;
        responseTimeout = builder.responseTimeout;
        concurrentTaskCount = builder.concurrentTaskCount;
    }

    public static class Builder {
        private int connectTimeout = 10;
        private int responseTimeout = 60;
        private int concurrentTaskCount = 3;

        public Builder connectTimeout(int seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Builder responseTimeout(int seconds) {
            responseTimeout = seconds;
            return this;
        }

        public Builder useHttps(boolean useHttps) {
            return this;
        }

        public Builder useConcurrentResumeUpload(boolean concurrent) {
            return this;
        }

        public Builder concurrentTaskCount(int count) {
            concurrentTaskCount = Math.max(1, count);
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
