/*
 * Namespace for MetaPbPB, the Wire message that describes an uploaded content: its type, a
 * serialize code and two JSON strings with collection details and scores.
 */
package com.zoloz.zhub.endpoint.gwfacade.zhubalipay.empty;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** Messages of the content file. */
public final class UnifiedContentPb {
    private UnifiedContentPb() {
    }

    /** Meta of the content: type, serialize form and the JSON strings collectInfoStr and scoreStr. */
    public static final class MetaPbPB extends Message {
        private static final long serialVersionUID = 0L;

        /**
         * The face blobs in the tests carry zface here.
         */
        @ProtoField(tag = 1, type = Message.Datatype.STRING)
        public String type;

        /**
         * Integer code for the serialize form; the face blobs in the tests carry 2.
         */
        @ProtoField(tag = 2, type = Message.Datatype.INT32)
        public Integer serialize;

        /**
         * JSON text with keys such as ImageType, faceCount and a usedModels object; it is stored
         * as a string, so a reader has to parse it again.
         */
        @ProtoField(tag = 3, type = Message.Datatype.STRING)
        public String collectInfoStr;

        /**
         * JSON text of scores; in the tests a numeric addition such as score appears as a number,
         * and a non-numeric one is absent.
         */
        @ProtoField(tag = 4, type = Message.Datatype.STRING)
        public String scoreStr;

        public MetaPbPB() {
        }

        /**
         * Copies the builder fields, and setBuilder keeps any unknown fields the builder held.
         */
        private MetaPbPB(Builder builder) {
            type = builder.type;
            serialize = builder.serialize;
            collectInfoStr = builder.collectInfoStr;
            scoreStr = builder.scoreStr;
            setBuilder(builder);
        }

        public static final class Builder extends Message.Builder<MetaPbPB> {
            public String type;
            public Integer serialize;
            public String collectInfoStr;
            public String scoreStr;

            public Builder() {
            }

            public Builder type(String type) {
                this.type = type;
                return this;
            }

            public Builder serialize(Integer serialize) {
                this.serialize = serialize;
                return this;
            }

            public Builder collectInfoStr(String collectInfoStr) {
                this.collectInfoStr = collectInfoStr;
                return this;
            }

            public Builder scoreStr(String scoreStr) {
                this.scoreStr = scoreStr;
                return this;
            }

            @Override
            public MetaPbPB build() {
                return new MetaPbPB(this);
            }
        }
    }
}
