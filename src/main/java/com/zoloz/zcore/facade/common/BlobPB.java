/*
 * Wraps a blob version string and a repeated list of BlobElemPB elements in one Wire message,
 * built through its Builder the same way as the element messages.
 */
package com.zoloz.zcore.facade.common;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.zoloz.zcore.facade.common.Blob.BlobElemPB;

import java.util.List;

/** The blob: its version and its elements. */
public final class BlobPB extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public String blobVersion;

    /**
     * Elements are encoded in list order, and each one also carries its own idx.
     */
    @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = BlobElemPB.class)
    public List<BlobElemPB> blobElem;

    public BlobPB() {
    }

    private BlobPB(Builder builder) {
        blobVersion = builder.blobVersion;
        // The built message keeps a read-only copy, so later edits to the builder's list leave it
        // unchanged.
        blobElem = immutableCopyOf(builder.blobElem);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<BlobPB> {
        public String blobVersion;
        public List<BlobElemPB> blobElem;

        public Builder() {
        }

        public Builder blobVersion(String blobVersion) {
            this.blobVersion = blobVersion;
            return this;
        }

        public Builder blobElem(List<BlobElemPB> blobElem) {
            // A null element fails here, when the list is set.
            this.blobElem = checkForNulls(blobElem);
            return this;
        }

        @Override
        public BlobPB build() {
            return new BlobPB(this);
        }
    }
}
