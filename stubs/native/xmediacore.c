/*
 * Stand-in for the media engine's native face detector (not served by any registry): the JNI
 * methods of com.ant.phone.xmedia.algorithm.ZFaceDetect. It reads the bitmap's pixels through
 * Bitmap.getPixels and reports the bounding box of the skin-toned pixels inside the roi as the
 * face. Built by the Maven build with gcc into target/.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>

typedef struct {
    jlong xnnContext;
} Engine;

/* Opens the engine for a readable model file and a live engine context; 0 on failure. */
JNIEXPORT jlong JNICALL Java_com_ant_phone_xmedia_algorithm_ZFaceDetect_nativeInit(JNIEnv *env,
        jobject self, jstring modelFile, jstring algoConfig, jstring xnnConfig, jlong xnnContext) {
    if (modelFile == NULL || xnnContext == 0) {
        return 0;
    }
    const char *path = (*env)->GetStringUTFChars(env, modelFile, NULL);
    if (path == NULL) {
        return 0;
    }
    FILE *file = fopen(path, "rb");
    (*env)->ReleaseStringUTFChars(env, modelFile, path);
    if (file == NULL) {
        return 0;
    }
    fclose(file);
    Engine *engine = calloc(1, sizeof(Engine));
    if (engine == NULL) {
        return 0;
    }
    engine->xnnContext = xnnContext;
    return (jlong) (intptr_t) engine;
}

static jlong instanceOf(JNIEnv *env, jobject self) {
    jclass cls = (*env)->GetObjectClass(env, self);
    jfieldID field = (*env)->GetFieldID(env, cls, "mNativeInstance", "J");
    return (*env)->GetLongField(env, self, field);
}

JNIEXPORT void JNICALL Java_com_ant_phone_xmedia_algorithm_ZFaceDetect_nativeRelease(JNIEnv *env, jobject self) {
    jlong instance = instanceOf(env, self);
    if (instance != 0) {
        free((Engine *) (intptr_t) instance);
    }
}

/* A skin tone under the usual RGB rule for daylight: red leads, with enough spread. */
static int isSkin(jint argb) {
    int r = (argb >> 16) & 0xff, g = (argb >> 8) & 0xff, b = argb & 0xff;
    int max = r > g ? (r > b ? r : b) : (g > b ? g : b);
    int min = r < g ? (r < b ? r : b) : (g < b ? g : b);
    return r > 95 && g > 40 && b > 20 && max - min > 15 && r - g > 15 && r > b;
}

/*
 * roi is left, top, right, bottom as fractions of the bitmap (null: all of it). The face rect
 * (left, top, right, bottom in pixels) is given in the upright picture: the bitmap turned
 * clockwise by rotation degrees, then flipped left to right when mirror is set. No face: an
 * empty array; no bitmap or no engine: null.
 */
JNIEXPORT jobjectArray JNICALL Java_com_ant_phone_xmedia_algorithm_ZFaceDetect_nativeRun(JNIEnv *env,
        jobject self, jobject bmp, jfloatArray roi, jint rotation, jboolean mirror) {
    if (bmp == NULL || instanceOf(env, self) == 0) {
        return NULL;
    }
    jclass bitmapClass = (*env)->GetObjectClass(env, bmp);
    jint w = (*env)->CallIntMethod(env, bmp, (*env)->GetMethodID(env, bitmapClass, "getWidth", "()I"));
    jint h = (*env)->CallIntMethod(env, bmp, (*env)->GetMethodID(env, bitmapClass, "getHeight", "()I"));
    if ((*env)->ExceptionCheck(env) || w <= 0 || h <= 0) {
        return NULL;
    }
    int x0 = 0, y0 = 0, x1 = w, y1 = h;
    if (roi != NULL && (*env)->GetArrayLength(env, roi) >= 4) {
        jfloat r[4];
        (*env)->GetFloatArrayRegion(env, roi, 0, 4, r);
        x0 = (int) (r[0] * w); y0 = (int) (r[1] * h); x1 = (int) (r[2] * w); y1 = (int) (r[3] * h);
        if (x0 < 0) x0 = 0;
        if (y0 < 0) y0 = 0;
        if (x1 > w) x1 = w;
        if (y1 > h) y1 = h;
    }
    jclass infoClass = (*env)->FindClass(env, "com/ant/phone/xmedia/algorithm/ZFaceDetect$FaceInfo");
    if (infoClass == NULL) {
        return NULL;
    }
    int rw = x1 - x0, rh = y1 - y0;
    if (rw <= 0 || rh <= 0) {
        return (*env)->NewObjectArray(env, 0, infoClass, NULL);
    }
    jintArray pixels = (*env)->NewIntArray(env, rw * rh);
    if (pixels == NULL) {
        return NULL;
    }
    (*env)->CallVoidMethod(env, bmp, (*env)->GetMethodID(env, bitmapClass, "getPixels", "([IIIIIII)V"),
            pixels, 0, rw, x0, y0, rw, rh);
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    jint *px = (*env)->GetIntArrayElements(env, pixels, NULL);
    long count = 0;
    int left = rw, top = rh, right = -1, bottom = -1;
    for (int y = 0; y < rh; y++) {
        for (int x = 0; x < rw; x++) {
            if (isSkin(px[y * rw + x])) {
                count++;
                if (x < left) left = x;
                if (x > right) right = x;
                if (y < top) top = y;
                if (y > bottom) bottom = y;
            }
        }
    }
    (*env)->ReleaseIntArrayElements(env, pixels, px, JNI_ABORT);
    /* A face covers at least 1% of the roi and 16 pixels; fewer skin pixels are noise. */
    long least = (long) rw * rh / 100;
    if (count == 0 || count < least || count < 16) {
        return (*env)->NewObjectArray(env, 0, infoClass, NULL);
    }
    /* bitmap coordinates, right and bottom exclusive */
    int l = x0 + left, t = y0 + top, r = x0 + right + 1, b = y0 + bottom + 1;
    int rect[4];
    int uprightWidth = w;
    switch (((rotation % 360) + 360) % 360) {
        case 90: rect[0] = h - b; rect[1] = l; rect[2] = h - t; rect[3] = r; uprightWidth = h; break;
        case 180: rect[0] = w - r; rect[1] = h - b; rect[2] = w - l; rect[3] = h - t; break;
        case 270: rect[0] = t; rect[1] = w - r; rect[2] = b; rect[3] = w - l; uprightWidth = h; break;
        default: rect[0] = l; rect[1] = t; rect[2] = r; rect[3] = b; break;
    }
    if (mirror) {
        int ml = uprightWidth - rect[2];
        rect[2] = uprightWidth - rect[0];
        rect[0] = ml;
    }
    jobject info = (*env)->NewObject(env, infoClass, (*env)->GetMethodID(env, infoClass, "<init>", "()V"));
    if (info == NULL) {
        return NULL;
    }
    (*env)->SetBooleanField(env, info, (*env)->GetFieldID(env, infoClass, "hasFace", "Z"), JNI_TRUE);
    jintArray faceRect = (*env)->NewIntArray(env, 4);
    (*env)->SetIntArrayRegion(env, faceRect, 0, 4, rect);
    (*env)->SetObjectField(env, info, (*env)->GetFieldID(env, infoClass, "faceRect", "[I"), faceRect);
    jobjectArray result = (*env)->NewObjectArray(env, 1, infoClass, NULL);
    (*env)->SetObjectArrayElement(env, result, 0, info);
    return result;
}
