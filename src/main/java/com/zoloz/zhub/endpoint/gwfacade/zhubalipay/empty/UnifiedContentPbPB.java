/*
 * Top-level message of an upload, pairing the MetaPbPB meta with the BlobPB blob; the tests parse
 * whole generated blobs into this type with Wire.
 */
package com.zoloz.zhub.endpoint.gwfacade.zhubalipay.empty;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.zoloz.zcore.facade.common.BlobPB;
import com.zoloz.zhub.endpoint.gwfacade.zhubalipay.empty.UnifiedContentPb.MetaPbPB;

/** The uploaded content: meta and blob. */
public final class UnifiedContentPbPB extends Message {
    private static final long serialVersionUID = 0L;

    /**
     * Both fields are nested messages encoded by tag, and either may be null when unset.
     */
    @ProtoField(tag = 1)
    public MetaPbPB meta;

    @ProtoField(tag = 2)
    public BlobPB blob;

    public UnifiedContentPbPB() {
    }

    /**
     * Takes the builder's references without copying them, so a built message shares the meta and
     * blob objects it was given.
     */
    private UnifiedContentPbPB(Builder builder) {
        meta = builder.meta;
        blob = builder.blob;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<UnifiedContentPbPB> {
        public MetaPbPB meta;
        public BlobPB blob;

        public Builder() {
        }

        public Builder meta(MetaPbPB meta) {
            this.meta = meta;
            return this;
        }

        public Builder blob(BlobPB blob) {
            this.blob = blob;
            return this;
        }

        @Override
        public UnifiedContentPbPB build() {
            return new UnifiedContentPbPB(this);
        }
    }
}
