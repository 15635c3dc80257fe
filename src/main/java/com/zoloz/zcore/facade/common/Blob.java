/*
 * Groups three Wire protobuf message classes that describe a blob element, which holds typed byte
 * content and a repeated list of face infos, each with a nested rect, quality, confidence and
 * feature strings. Each message is built through its nested Builder. The Builder's chained setters
 * fill public fields that the private constructor copies before it calls setBuilder, and the
 * public no-argument constructor leaves every field null. The ProtoField tags and types fix the
 * wire encoding, so changing one stops bytes written earlier from parsing correctly.
 */
package com.zoloz.zcore.facade.common;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

import okio.ByteString;

/** Messages of the blob file: an element, the face infos it carries and their rect. */
public final class Blob {
    /**
     * Never instantiated; the class only groups the messages.
     */
    private Blob() {
    }

    /** One element: type and subType say what content holds; idx numbers it in the blob. */
    public static final class BlobElemPB extends Message {
        private static final long serialVersionUID = 0L;

        /**
         * Boxed fields stay null when unset, and Wire leaves null fields out of the encoded bytes.
         */
        @ProtoField(tag = 1, type = Message.Datatype.STRING)
        public String type;

        @ProtoField(tag = 2, type = Message.Datatype.STRING)
        public String subType;

        /**
         * Position of the element in its blob; the tests expect 0, 1, 2 in the order the elements
         * were added.
         */
        @ProtoField(tag = 3, type = Message.Datatype.INT32)
        public Integer idx;

        @ProtoField(tag = 4, type = Message.Datatype.STRING)
        public String version;

        /**
         * Raw element bytes, such as a JPEG image or data bytes; with encrypted uploads the tests
         * find a 16-byte IV followed by the cipher text here.
         */
        @ProtoField(tag = 5, type = Message.Datatype.BYTES)
        public ByteString content;

        /**
         * Repeated field of nested FaceInfoPB messages, encoded in list order.
         */
        @ProtoField(tag = 6, label = Message.Label.REPEATED, messageType = FaceInfoPB.class)
        public List<FaceInfoPB> faceInfos;

        public BlobElemPB() {
        }

        private BlobElemPB(Builder builder) {
            type = builder.type;
            subType = builder.subType;
            idx = builder.idx;
            version = builder.version;
            content = builder.content;
            // immutableCopyOf gives the message its own read-only list, so later edits to the
            // builder's list do not reach a built message.
            faceInfos = immutableCopyOf(builder.faceInfos);
            // setBuilder carries over any unknown fields the builder holds.
            setBuilder(builder);
        }

        public static final class Builder extends Message.Builder<BlobElemPB> {
            public String type;
            public String subType;
            public Integer idx;
            public String version;
            public ByteString content;
            public List<FaceInfoPB> faceInfos;

            public Builder() {
            }

            public Builder type(String type) {
                this.type = type;
                return this;
            }

            public Builder subType(String subType) {
                this.subType = subType;
                return this;
            }

            public Builder idx(Integer idx) {
                this.idx = idx;
                return this;
            }

            public Builder version(String version) {
                this.version = version;
                return this;
            }

            public Builder content(ByteString content) {
                this.content = content;
                return this;
            }

            public Builder faceInfos(List<FaceInfoPB> faceInfos) {
                // checkForNulls rejects a list that has a null element as soon as it is set,
                // rather than when the list is encoded.
                this.faceInfos = checkForNulls(faceInfos);
                return this;
            }

            @Override
            public BlobElemPB build() {
                // No field here is required, so build succeeds with any field left null.
                return new BlobElemPB(this);
            }
        }
    }

    public static final class FaceInfoPB extends Message {
        private static final long serialVersionUID = 0L;

        /**
         * No type is given, so Wire encodes the field as a nested RectPB message.
         */
        @ProtoField(tag = 1)
        public RectPB rect;

        /**
         * The tests expect this to equal the quality of the face attributes passed in, for example
         * 0.9.
         */
        @ProtoField(tag = 2, type = Message.Datatype.FLOAT)
        public Float quality;

        @ProtoField(tag = 3, type = Message.Datatype.FLOAT)
        public Float confidence;

        @ProtoField(tag = 4, type = Message.Datatype.STRING)
        public String feature;

        @ProtoField(tag = 5, type = Message.Datatype.STRING)
        public String feaVersion;

        public FaceInfoPB() {
        }

        /**
         * Copies the builder's references as they are; nothing is checked or defaulted.
         */
        private FaceInfoPB(Builder builder) {
            rect = builder.rect;
            quality = builder.quality;
            confidence = builder.confidence;
            feature = builder.feature;
            feaVersion = builder.feaVersion;
            setBuilder(builder);
        }

        public static final class Builder extends Message.Builder<FaceInfoPB> {
            public RectPB rect;
            public Float quality;
            public Float confidence;
            public String feature;
            public String feaVersion;

            public Builder() {
            }

            public Builder rect(RectPB rect) {
                this.rect = rect;
                return this;
            }

            public Builder quality(Float quality) {
                this.quality = quality;
                return this;
            }

            public Builder confidence(Float confidence) {
                this.confidence = confidence;
                return this;
            }

            public Builder feature(String feature) {
                this.feature = feature;
                return this;
            }

            public Builder feaVersion(String feaVersion) {
                this.feaVersion = feaVersion;
                return this;
            }

            @Override
            public FaceInfoPB build() {
                return new FaceInfoPB(this);
            }
        }
    }

    public static final class RectPB extends Message {
        private static final long serialVersionUID = 0L;

        /**
         * Pixel bounds in the stored image: in the tests, a region from 0.25 to 0.5 on a 320 by
         * 240 image becomes 160, 60, 240, 120 after mirroring.
         */
        @ProtoField(tag = 1, type = Message.Datatype.INT32)
        public Integer left;

        @ProtoField(tag = 2, type = Message.Datatype.INT32)
        public Integer top;

        @ProtoField(tag = 3, type = Message.Datatype.INT32)
        public Integer right;

        @ProtoField(tag = 4, type = Message.Datatype.INT32)
        public Integer bottom;

        public RectPB() {
        }

        /**
         * The bounds are copied unchecked, so nothing here keeps right at or above left.
         */
        private RectPB(Builder builder) {
            left = builder.left;
            top = builder.top;
            right = builder.right;
            bottom = builder.bottom;
            setBuilder(builder);
        }

        public static final class Builder extends Message.Builder<RectPB> {
            public Integer left;
            public Integer top;
            public Integer right;
            public Integer bottom;

            public Builder() {
            }

            public Builder left(Integer left) {
                this.left = left;
                return this;
            }

            public Builder top(Integer top) {
                this.top = top;
                return this;
            }

            public Builder right(Integer right) {
                this.right = right;
                return this;
            }

            public Builder bottom(Integer bottom) {
                this.bottom = bottom;
                return this;
            }

            @Override
            public RectPB build() {
                // The rect is built separately and passed to FaceInfoPB.Builder.rect, which stores
                // the reference.
                return new RectPB(this);
            }
        }
    }
}
