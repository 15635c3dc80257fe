package com.alipay.zoloz.toyger.blob;

/** Base of the blob managers: the element types they write. */
public abstract class BlobManager {

    /** Element type of a face image by its upload image type: jpeg, the default when null, is "face"; another type t is "face_" + t. */
    public static String convertUploadImageTypeToBlobElemType(String uploadImageType) {
        if (uploadImageType == null || "jpeg".equalsIgnoreCase(uploadImageType)) {
            return "face";
        }
        return "face_" + uploadImageType.toLowerCase();
    }
}
