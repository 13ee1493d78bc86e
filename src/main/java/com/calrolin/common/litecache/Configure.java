/*
 * Holds a region string and a Source, and instances come only from the nested Builder, which
 * collects both values and copies them into a new instance once a source is set.
 */
package com.calrolin.common.litecache;

public class Configure {

    private String mRegion;
    private Source mSource;

    /**
     * Private, so the fields are set only by Builder.build.
     */
    private Configure(){}

    public String getRegion() {
        return mRegion;
    }

    public Source getSource() {
        return mSource;
    }

    public static class Builder{
        private String mRegion;
        private Source mSource;

        public Builder(){}

        public Builder withRegion(String region) {
            this.mRegion = region;
            return this;
        }

        public Builder withSource(Source mSource) {
            this.mSource = mSource;
            return this;
        }

        public Configure build() {
            Configure configure = new Configure();
            // Region may stay null, but a missing source fails the build with a RuntimeException.
            if (mSource == null) {
                throw new RuntimeException("source cannot be null");
            }
            configure.mSource = mSource;
            configure.mRegion = mRegion;
            return configure;
        }
    }


}
