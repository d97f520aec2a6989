/*
 * Copies two flags, secure and cache, from a mutable Builder into an immutable Request. The
 * builder starts with secure off and cache on, its setters return the builder for chaining, and
 * build hands the builder to the constructor.
 */
package app.sdk.core.common.bridge;

public final class Request {

    public final boolean secure, cache;

    /**
     * Reads the builder once, so later changes to the builder do not reach this Request; retry,
     * follow, gzip and verify are not copied.
     */
    public Request(Builder builder) {
        secure = builder.secure;
        cache = builder.cache;
    }

    public final static class Builder {
        public boolean secure = false;
        public boolean cache = true;
        public boolean retry = true;
        public boolean follow = true;
        public boolean gzip = true;
        public boolean verify = true;

        public Builder() {
        }

        public Builder setSecure(boolean secure) {
            this.secure = secure;
            return this;
        }

        public Builder noGzip() {
            this.gzip = false;
            return this;
        }

        public Builder noCache() {
            this.cache = false;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }

    public boolean isSecure() {
        return secure;
    }

    public boolean isCache() {
        return cache;
    }
}
