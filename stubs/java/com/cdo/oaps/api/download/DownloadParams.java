/*
 * Holds a package name and a reserve flag, set through the builder and then read back by the
 * getters.
 */
package com.cdo.oaps.api.download;

/** Stand-in for the app store's OAPS SDK: what to download (a package), and whether only to reserve it. */
public final class DownloadParams {
    private final String pkgName;
    private final boolean reserve;

    private DownloadParams(Builder builder) {
        pkgName = builder.pkgName;
        reserve = builder.reserve;
    }

    public String getPkgName() {
        return pkgName;
    }

    public boolean isReserve() {
        return reserve;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String pkgName;
        private boolean reserve;

        public Builder setPkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        public Builder setReserve(boolean reserve) {
            this.reserve = reserve;
            return this;
        }

        public DownloadParams build() {
            return new DownloadParams(this);
        }
    }
}
