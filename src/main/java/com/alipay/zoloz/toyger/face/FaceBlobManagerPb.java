/*
 * Builds protobuf-encoded face-capture payloads: a UnifiedContentPbPB that holds a BlobPB list of
 * BlobElemPB elements plus a MetaPbPB. The image and data elements come from camera frames, face
 * attributes, depth, IR, gyro and extra data records. It relies on state inherited from
 * FaceBlobManager, such as crypto, config, compressFormat, isMirror, the model params and
 * runtimeInfo, and generateMeta builds the meta shared by several payload kinds. Monitor images
 * build up across addMonitorImage calls in one list guarded by synchronized(this), and
 * getMonitorBlob serializes that list. The map-based generateBlob parses up to three serialized
 * payloads back with Wire and merges them into one.
 */
package com.alipay.zoloz.toyger.face;

import android.graphics.Rect;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.ToygerLog;
import com.alipay.zoloz.toyger.algorithm.TGFrame;
import com.alipay.zoloz.toyger.blob.BlobManager;
import com.squareup.wire.Wire;
import com.zoloz.zcore.facade.common.Blob.BlobElemPB;
import com.zoloz.zcore.facade.common.Blob.FaceInfoPB;
import com.zoloz.zcore.facade.common.Blob.RectPB;
import com.zoloz.zcore.facade.common.BlobPB;
import com.zoloz.zhub.endpoint.gwfacade.zhubalipay.empty.UnifiedContentPb.MetaPbPB;
import com.zoloz.zhub.endpoint.gwfacade.zhubalipay.empty.UnifiedContentPbPB;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.ByteString;

public class FaceBlobManagerPb extends FaceBlobManager {

    /**
     * Created lazily by the first addMonitorImage call, so it stays null until then and
     * getMonitorBlob returns null. Each element's idx is kept equal to its position in the list.
     */
    private List<BlobElemPB> mMonitorBlobElems;
    /**
     * The larger image from the latest full addMonitorImage call. It is compared by reference to
     * tell whether the last list element is that image and may be removed or moved.
     */
    private BlobElemPB mBetterBlobElem;

    public FaceBlobManagerPb() {
    }

    public FaceBlobManagerPb(ToygerFaceBlobConfig toygerConfig, boolean enableEncUpload) {
        super(toygerConfig, enableEncUpload);
    }

    /**
     * faceRect is read as "left,top,right,bottom". Any other number of parts leaves the RectPB at
     * its defaults, and a non-integer part throws NumberFormatException from parseInt, which is
     * not caught here. With a null frame the payload carries only the meta and an empty element
     * list.
     */
    @Override
    public byte[] generateLocalMatchingBlob(String authInfo, byte[] frame, byte[] frameSig, String faceRect){
        MetaPbPB meta = new MetaPbPB();
        meta.type = "zface";
        meta.scoreStr = "";

        Map<String, Object> collectInfo = new HashMap<String, Object>(2);

        // Only entries with non-null values go into the collect info, so a null signature or auth
        // info is left out of the JSON rather than written as null.
        if(frameSig!=null){
            collectInfo.put("imageSig", frameSig);
        }
        if(authInfo != null){
            collectInfo.put("authInfo", authInfo);
        }
        collectInfo.put("ImageType", "jpeg");

        meta.collectInfoStr = JSON.toJSONString(collectInfo);
        meta.serialize = 2;

        ArrayList<BlobElemPB> blobElems = new ArrayList<>();

        if(frame!= null){
            FaceInfoPB faceInfoPB = new FaceInfoPB();
            RectPB rectPB = new RectPB();
             if(faceRect!=null){
                String[] rectStr = faceRect.split(",");
                if(rectStr!=null && rectStr.length == 4){
                    rectPB.left = Integer.parseInt(rectStr[0]);
                    rectPB.top = Integer.parseInt(rectStr[1]);
                    rectPB.right = Integer.parseInt(rectStr[2]);
                    rectPB.bottom = Integer.parseInt(rectStr[3]);
                }
             }
             faceInfoPB.rect = rectPB;
             BlobElemPB blobElem= new BlobElemPB();
             blobElem.type = "face";
             blobElem.subType = "Pano";
             // The frame is encrypted directly with crypto.encrypt instead of going through
             // processFrame, so no resizing or mirroring step from that method applies here.
             byte[] encryptedFrame = crypto.encrypt(frame);
             blobElem.content = ByteString.of(encryptedFrame);
             blobElem.version = "1.0";
             blobElem.idx = 0;
             blobElem.faceInfos = new ArrayList<>();
             blobElem.faceInfos.add(faceInfoPB);
             blobElems.add(blobElem);
        }

        BlobPB uniContent = new BlobPB();
        uniContent.blobElem = blobElems;
        uniContent.blobVersion = "1.0";

        UnifiedContentPbPB pb = new UnifiedContentPbPB();
        pb.blob = uniContent;
        pb.meta =meta;

        return pb.toByteArray();
    }

    /**
     * Produces a single-element payload for one frame. It returns null when processFrame yields
     * null, and in that case nothing is logged beyond the error.
     */
    @Override
    public byte[] generateFaceBlob(TGFrame frame, ToygerFaceAttr attr) {
        ArrayList<BlobElemPB> blobElems = new ArrayList<>();

        // Falls back to jpeg when compressFormat is unset, so processFrame always receives a
        // format name.
        String uploadImageType = (compressFormat == null) ? "jpeg" : compressFormat;

        BlobElemPB blobElem= new BlobElemPB();
        blobElem.type = BlobManager.convertUploadImageTypeToBlobElemType(compressFormat);
        blobElem.subType = "Pano";
        blobElem.version = "1.0";
        blobElem.idx = 0;
        byte[] encryptedFrame = processFrame(frame, uploadImageType, !isMirror);
        if (encryptedFrame == null) {
            Log.e("TOYGER_FLOW_BlobManager", "failed to generateBlob encryptFrame");
            return null;
        }
        blobElem.content = ByteString.of(encryptedFrame);
        if (blobElem.content == null) {
            Log.e("TOYGER_FLOW_BlobManager", "failed to generate element content");
            return null;
        }
        blobElem.faceInfos = new ArrayList<>();
        // The face rectangle is scaled to the same width limit as the uploaded image; see
        // generateFaceInfo for the arithmetic.
        blobElem.faceInfos.add(generateFaceInfo(frame, attr, this.isMirror));
        blobElems.add(blobElem);
        MetaPbPB metaPb = new MetaPbPB();
        metaPb.type = "zface";
        metaPb.scoreStr = "";
        metaPb.serialize = 2;

        Map<String, Object> meta = new HashMap<String, Object>();
        meta.put("ImageType", "jpeg");

        // Only non-empty model parameters are recorded, so the usedModels map may be empty but is
        // always present in the meta.
        Map<String, String> usedModels = new HashMap<>();
        if (!"".equals(grayModelParamDetect)) {
            usedModels.put("toyger_detect", grayModelParamDetect);
        }
        if (!"".equals(grayModelParamLiveness)) {
            usedModels.put("toyger_liveness", grayModelParamLiveness);
        }
        meta.put("usedModels", usedModels);

        if(runtimeInfo!= null){
            meta.put("runtimeInfo", runtimeInfo);
        }

        metaPb.collectInfoStr = JSON.toJSONString(meta);

        BlobPB uniContent = new BlobPB();
        uniContent.blobElem = blobElems;
        uniContent.blobVersion = "1.0";

        UnifiedContentPbPB pb = new UnifiedContentPbPB();
        pb.blob = uniContent;
        pb.meta = metaPb;

        return pb.toByteArray();
    }

    /**
     * Element indexes run in order across all sections. For example, two face infos, depth data,
     * an IR frame, gyro data and one data info get idx 0 and 1, then 2, 3, 4 and 5. The method
     * returns null as soon as any face frame cannot be processed, and any elements built before
     * that point are discarded.
     */
    @Override
    public byte[] generateBlob(List<ToygerFaceInfo> faceInfos, Map<String, Object> additions) {
        ArrayList<BlobElemPB> blobElems = new ArrayList<>();
        // Captured once so that every element in this call uses the same mirror setting.
        boolean isMirror = this.isMirror;
        String uploadImageType = (compressFormat == null) ? "jpeg" : compressFormat;
        int idx = 0;
        for (ToygerFaceInfo info: faceInfos) {
            BlobElemPB blobElem= new BlobElemPB();

            blobElem.subType = getBlobElemType(info);
            blobElem.version = "1.0";
            blobElem.idx = idx++;

            byte[] encryptedFrame;
            // When not in nano mode and a best light image exists, every face element carries that
            // same image instead of its own frame, encrypted with encryptFrame. The face info is
            // still computed from each element's own frame.
            if (isNano == false && bestLightImage != null) {
                encryptedFrame = encryptFrame(bestLightImage);
                blobElem.type = BlobManager.convertUploadImageTypeToBlobElemType(uploadImageType);
                //force subtype as a general image
                blobElem.subType = "Pano";

            } else {
                encryptedFrame = processFrame(info.frame, uploadImageType, !isMirror);
                blobElem.type = BlobManager.convertUploadImageTypeToBlobElemType(uploadImageType);
            }

            if (encryptedFrame == null) {
                Log.e("TOYGER_FLOW_BlobManager", "failed to generateBlob encryptFrame");
                return null;
            }
            blobElem.content = ByteString.of(encryptedFrame);
            if (blobElem.content == null) {
                Log.e("TOYGER_FLOW_BlobManager", "failed to generate element content");
                return null;
            }
            blobElem.faceInfos = new ArrayList<>();
            blobElem.faceInfos.add(generateFaceInfo(info, isMirror));
            ToygerLog.i("TOYGER_FLOW_ANDROID",
                    String.format("BlobElem type is %s with subType %s ", blobElem.type, blobElem.subType));
            blobElems.add(blobElem);
        }

        if (depthInfo != null) {
            BlobElemPB blobElem= new BlobElemPB();
            blobElem.type = "face";
            blobElem.subType = "Depth";
            // A precomputed best depth image takes priority; otherwise the raw depth info is
            // converted by processDepthInfo.
            if(bestDepthImage!=null){
                blobElem.content = ByteString.of(bestDepthImage);
            }
            else{
                blobElem.content = ByteString.of(processDepthInfo(depthInfo));
            }
            blobElem.version = "1.0";
            blobElem.idx = idx++;
            blobElems.add(blobElem);
        }

        if (irFrame != null) {
            BlobElemPB blobElem= new BlobElemPB();
            blobElem.type = "face";
            blobElem.subType = "SLIR";
            // The same priority applies here: the best IR image if present, otherwise
            // processIRFrameInfo on the current IR frame, using the mirror flag captured above.
            if(bestIRImage!=null){
                blobElem.content = ByteString.of(bestIRImage);
            }
            else{
                blobElem.content = ByteString.of(processIRFrameInfo(irFrame, isMirror));
            }
            blobElem.version = "1.0";
            blobElem.idx = idx++;
            blobElems.add(blobElem);
        }
        // additions must not be null, because remove is called on it unconditionally. The sensor
        // data is removed even when the gyro is not needed, so it never ends up in the score JSON
        // written by generateMeta.
        Object value = additions.remove("sensorData");
        if (isGyroNeeded && value != null) {
            BlobElemPB blobElem= new BlobElemPB();
            blobElem.type = "sensor";
            blobElem.subType = "gyro";
            blobElem.version = "1.0";
            blobElem.idx = idx++;
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("sensorData", value);
            // sensorResult is always written as false alongside the raw sensor data.
            jsonObj.put("sensorResult", false);
            blobElem.content = ByteString.of(processSensorData(jsonObj.toJSONString()));
            blobElems.add(blobElem);
        }

        if (!dataInfos.isEmpty()) {
            // Each data record's raw bytes are encrypted with crypto.encrypt and keep the running
            // idx after the face, depth, IR and sensor elements.
            for (ToygerDataInfo dataInfo: dataInfos) {
                BlobElemPB blobElem= new BlobElemPB();

                blobElem.type = getBlobElemType(dataInfo);
                blobElem.subType = getBlobElemSubType(dataInfo);
                blobElem.version = "1.0";
                blobElem.idx = idx++;
                blobElem.content = ByteString.of(crypto.encrypt(dataInfo.rawData));
                blobElems.add(blobElem);
            }
        }

        // Receives additions after sensorData was removed. Note that generateMeta rewrites numeric
        // values in the caller's map to Float.
        MetaPbPB metaPb = generateMeta(faceInfos, additions, "jpeg");

        BlobPB uniContent = new BlobPB();
        uniContent.blobElem = blobElems;
        uniContent.blobVersion = "1.0";

        UnifiedContentPbPB pb = new UnifiedContentPbPB();
        pb.blob = uniContent;
        pb.meta = metaPb;

        return  pb.toByteArray();
    }

    @Override
    public boolean isUTF8() {
        return false;
    }

    /**
     * Each addition value is converted with toString and parsed as a float; values that parse are
     * replaced by the Float in place. For example, Integer 3 becomes 3.0 and "0.85" becomes 0.85,
     * while "abc" stays as is. A null value throws NullPointerException at toString. Replacing the
     * value of an existing key during iteration is not a structural change for a HashMap, so the
     * loop can run on one.
     */
    private MetaPbPB generateMeta(List<ToygerFaceInfo> faceInfos, Map<String, Object> additions, String imageType) {
        MetaPbPB metaPb = new MetaPbPB();
        metaPb.type = "zface";

        // numeric values are stored as Float; other values are kept as they are
        if (additions != null) {
            for (Map.Entry<String, Object> entry : additions.entrySet()) {
                String strValue = entry.getValue().toString();
                Float value;
                try {
                    value = Float.parseFloat(strValue);
                } catch (NumberFormatException e) {
                    value = null;
                }
                if (value != null) {
                    additions.put(entry.getKey(), value);
                }
            }
        }
        metaPb.scoreStr = JSON.toJSONString(additions);
        metaPb.serialize = 2;

        Map<String, Object> meta = new HashMap<String, Object>();
        meta.put("ImageType", imageType);

        Map<String, String> usedModels = new HashMap<>();
        if (!"".equals(grayModelParamDetect)) {
            usedModels.put("toyger_detect", grayModelParamDetect);
        }
        if (!"".equals(grayModelParamLiveness)) {
            usedModels.put("toyger_liveness", grayModelParamLiveness);
        }

        meta.put("usedModels", usedModels);

        if(runtimeInfo!= null){
            meta.put("runtimeInfo", runtimeInfo);
        }

        // faceCount is taken from the first face info only and is omitted when that info has no
        // attr.
        if (faceInfos != null && !faceInfos.isEmpty()) {
            ToygerFaceInfo info = faceInfos.get(0);
            if(info.attr != null) {
                meta.put("faceCount", info.attr.faceCount);
            }
        }

        metaPb.collectInfoStr = JSON.toJSONString(meta);
        return metaPb;
    }

    /**
     * Produces a payload with meta only and an empty BlobPB. The file id travels in scoreStr, so a
     * numeric id such as "123" is serialized as 123.0 by generateMeta.
     */
    @Override
    public byte[] getFileIdBlob(String fileId) {
        Map<String, Object> additions = new HashMap<>();
        additions.put("fileid", fileId);
        MetaPbPB metaPb = generateMeta(null, additions, "jpeg");
        UnifiedContentPbPB pb = new UnifiedContentPbPB();
        pb.meta = metaPb;
        pb.blob = new BlobPB();
        return  pb.toByteArray();
    }

    @Override
    public void addMonitorImage(TGFrame frame) {
        // Keeps the small images in order with at most one larger image at the end. Each call
        // drops the larger image of an earlier call, which is the last element, then appends the
        // new small one and the new larger one. Example: [s0(idx 0), b(idx 1)] becomes
        // [s0(idx 0), s1(idx 1), b(idx 2)].
        BlobElemPB blobElem = generateMonitorBlob(frame, 160, 30);
        // The larger image uses the configured width and the compression rate scaled to a
        // percentage; for example, a rate of 0.8 becomes quality 80. Both images are generated
        // before the lock is taken.
        BlobElemPB betterblobElem = generateMonitorBlob(frame, config.getDesiredWidth(), (int) (100*config.getCompressRate(0)));
        if (mMonitorBlobElems == null) {
            mMonitorBlobElems = new ArrayList<>();
        }
        // If the small image fails, the larger one is discarded too and mBetterBlobElem keeps its
        // earlier value.
        if (blobElem != null) {
            synchronized (this) {
                if (!mMonitorBlobElems.isEmpty()) {
                    int removeindex = mMonitorBlobElems.size() - 1;
                    if (mMonitorBlobElems.get(removeindex) == mBetterBlobElem) {
                        mMonitorBlobElems.remove(removeindex);
                    }
                }
                blobElem.idx = mMonitorBlobElems.size();
                mMonitorBlobElems.add(blobElem);
                // When the larger image fails, this becomes null, so the next call finds no
                // matching last element and removes nothing.
                mBetterBlobElem = betterblobElem;
                if (betterblobElem != null) {
                    betterblobElem.idx = mMonitorBlobElems.size();
                    mMonitorBlobElems.add(betterblobElem);
                }
            }
        }
    }

    /**
     * With include set, this behaves exactly like the single-argument overload; otherwise no
     * larger image is generated and the earlier one is kept at the end.
     */
    @Override
    public void addMonitorImage(TGFrame frame, boolean include) {
        ToygerLog.d("addMonitorImage", "includeBigPicture = " + include);
        if (include) {
            addMonitorImage(frame);
        } else {
            // Adds only the small image, before the larger image at the end if there is one.
            BlobElemPB blobElem = generateMonitorBlob(frame, 160, 30);
            if (mMonitorBlobElems == null) {
                mMonitorBlobElems = new ArrayList<>();
            }
            if (blobElem != null) {
                synchronized (this) {
                    // Example: with [s0(idx 0), b(idx 1)], b is renumbered to 2 and the new small
                    // image is inserted at 1, giving [s0(0), s1(1), b(2)]. With an empty list, the
                    // new image simply gets idx 0.
                    int at = mMonitorBlobElems.size();
                    if (at > 0 && mMonitorBlobElems.get(at - 1) == mBetterBlobElem) {
                        mBetterBlobElem.idx = at;
                        at--;
                    }
                    blobElem.idx = at;
                    mMonitorBlobElems.add(at, blobElem);
                }
            }
        }
    }

    @Override
    public byte[] getMonitorBlob(boolean isAllSuccess) {
        byte[] monitorBlob = null;
        if (mMonitorBlobElems != null) {
            // On full success the trailing larger image is removed from the list itself, not from
            // a copy, so later calls no longer see it.
            if (isAllSuccess) {
                synchronized (this) {
                    int elemnum = mMonitorBlobElems.size();
                    if (elemnum > 0 && mMonitorBlobElems.get(elemnum - 1) == mBetterBlobElem) {
                        mMonitorBlobElems.remove(elemnum - 1);
                    }
                }
            }
            // Null additions give a meta with no scores and no faceCount.
            MetaPbPB metaPb = generateMeta(null, null, "jpeg");
            BlobPB uniContent = new BlobPB();
            uniContent.blobElem = mMonitorBlobElems;
            uniContent.blobVersion = "1.0";

            UnifiedContentPbPB pb = new UnifiedContentPbPB();
            pb.blob = uniContent;
            pb.meta = metaPb;
            // Encoding takes the same lock as the add methods, so no image is inserted while
            // toByteArray walks the shared list.
            synchronized (this) {
                monitorBlob =  pb.toByteArray();
            }
            ToygerLog.i("TOYGER_FLOW_ANDROID", "getMonitorBlob blobSize " + monitorBlob.length);
        }
        return monitorBlob;
    }

    /**
     * idx is not set here; the callers assign it from the list position. Any Throwable from
     * processFrame or from wrapping its result returns null, which callers treat as "skip this
     * image".
     */
    private BlobElemPB generateMonitorBlob(TGFrame frame, int imagewidth, int rate) {
        BlobElemPB blobElem= new BlobElemPB();
        blobElem.type = BlobManager.convertUploadImageTypeToBlobElemType("jpeg");
        blobElem.subType = "Surveillance";
        blobElem.version = "1.0";

        try {
            blobElem.content = ByteString.of(processFrame(frame, imagewidth, rate, "jpeg", !isMirror));
        } catch (Throwable t) {
            ToygerLog.e("TOYGER_FLOW_BlobManager", "FaceBlobManagerPb.generateMonitorBlob(), content is null");
            return null;
        }
        int size = 0;
        if (blobElem.content != null) {
            size = blobElem.content.size();
        }
        ToygerLog.i("TOYGER_FLOW_ANDROID", "FaceBlobManagerPb.generateMonitorBlob size:" + size);
        return blobElem;
    }

    /**
     * Returns null for null or empty input. The CompleteBlob, NineShootBlob and AsyncBlob keys are
     * removed from the caller's map; each is expected to map to a map whose "content" entry is a
     * byte array, and a value of another type throws ClassCastException.
     */
    @Override
    public Map<String, Object> generateBlob(Map<String, Object> blobInfo) {
        Map<String, Object> additions = null;
        if (blobInfo != null && blobInfo.size() > 0) {
            additions = new HashMap<>();
            Wire wire  = new Wire();

            BlobPB blob = new BlobPB();

            blob.blobElem = new ArrayList<>();
            blob.blobVersion = "1.0";

            UnifiedContentPbPB unifiedBlob = new UnifiedContentPbPB();

            ToygerLog.i("TOYGER_FLOW_GENERATEBLOB", blobInfo.toString());

            Map<String,Object> completeBlobObj = (Map<String,Object>)blobInfo.remove("CompleteBlob");

            Map<String,Object> nineshootBlobObj = (Map<String,Object>)blobInfo.remove("NineShootBlob");

            Map<String,Object> asyncBlobObj = (Map<String,Object>)blobInfo.remove("AsyncBlob");

            byte[] completeBlob = null;

            if(completeBlobObj!=null){
                completeBlob = (byte[]) completeBlobObj.get("content");
            }

            byte[] nineShootBlob = null;

            if(nineshootBlobObj != null){
                nineShootBlob = (byte[]) nineshootBlobObj.get("content");
            }

            byte[] asyncBlob = null;

            if(asyncBlobObj!=null){
                asyncBlob = (byte[]) asyncBlobObj.get("content");
            }

            UnifiedContentPbPB completeBlobBaseBlob = deSerializerByteArray(completeBlob, wire);

            UnifiedContentPbPB nineshootBaseBlob = deSerializerByteArray(nineShootBlob, wire);

            UnifiedContentPbPB asyncBaseBlob = deSerializerByteArray(asyncBlob, wire);

            // The meta comes from the first parsed payload in the order complete, nine-shoot,
            // async, and the elements are appended in that same order. Their original idx values
            // are kept, so indexes from different sources can repeat.
            if(completeBlobBaseBlob != null && completeBlobBaseBlob.blob.blobElem != null){
                unifiedBlob.meta = completeBlobBaseBlob.meta;
                blob.blobElem.addAll(completeBlobBaseBlob.blob.blobElem);
            }

            if(nineshootBaseBlob != null && nineshootBaseBlob.blob.blobElem != null){
                if(unifiedBlob.meta == null){
                    unifiedBlob.meta = nineshootBaseBlob.meta;
                }
                blob.blobElem.addAll(nineshootBaseBlob.blob.blobElem);
            }

            if(asyncBaseBlob != null && asyncBaseBlob.blob.blobElem != null){
                ToygerLog.i("TOYGER_FLOW_GENERATEBLOB_ASYNC_BLOB");
                if(unifiedBlob.meta == null){
                    unifiedBlob.meta = asyncBaseBlob.meta;
                }
                blob.blobElem.addAll(asyncBaseBlob.blob.blobElem);
            }

            unifiedBlob.blob = blob;

            byte[] value = unifiedBlob.toByteArray();

            additions.put("content", value);
            // Entries still left in blobInfo are copied after the merged bytes, so a leftover
            // "content" key would replace them.
            additions.putAll(blobInfo);

            ToygerLog.i("TOYGER_FLOW_ANDROID", "generateBlob blobSize " + ((value == null) ? 0 : value.length));
        }

        return additions;
    }

    /**
     * Returns null both for null input and for bytes that fail to parse, so callers cannot tell
     * the two cases apart.
     */
    private UnifiedContentPbPB deSerializerByteArray(byte[] blobByteArray, Wire wire) {
        UnifiedContentPbPB baseBlob = null;
        if(blobByteArray != null){
            try {
                baseBlob = wire.parseFrom(blobByteArray, UnifiedContentPbPB.class);
            } catch (IOException e) {
                ToygerLog.i("TOYGER_FLOW_ANDROID", "deSerializerByteArray error occur!");
                e.printStackTrace();
            }
        }
        return baseBlob;
    }

    /**
     * The frame size is first swapped for 90 or 270 degree rotation, then the width is capped at
     * the configured width and the height scaled to match. Example: a 640x480 frame at rotation 90
     * gives a 480x640 device size; with a desired width of 360 the final size is 360x480. The face
     * region is mapped into that size.
     */
    protected FaceInfoPB generateFaceInfo(ToygerFaceInfo faceInfo, boolean isMirror) {
        FaceInfoPB faceInfoPb = new FaceInfoPB();

        int deviceWidth = faceInfo.frame.rotation % 180 == 0 ? faceInfo.frame.width : faceInfo.frame.height;
        int deviceHeight = faceInfo.frame.rotation % 180 == 0 ? faceInfo.frame.height : faceInfo.frame.width;
        //check width limit
        int finalWidth = deviceWidth < config.getDesiredWidth() ? deviceWidth : config.getDesiredWidth();
        int finalHeight = (int)((float)finalWidth /deviceWidth * deviceHeight);

        Rect rect = convertFaceRegion(faceInfo.attr.region(), finalWidth, finalHeight, faceInfo.frame.rotation, isMirror);

        RectPB rectPb =new RectPB();
        rectPb.left = rect.left;
        rectPb.top = rect.top;
        rectPb.right = rect.right;
        rectPb.bottom = rect.bottom;

        faceInfoPb.rect = rectPb;
        faceInfoPb.quality = new Float(faceInfo.attr.quality());
        // Confidence, feature and feature version are always filled with zero or empty values;
        // only the rectangle and quality carry data.
        faceInfoPb.confidence = new Float(0);
        faceInfoPb.feature = "";
        faceInfoPb.feaVersion = "";
        return faceInfoPb;
    }

    /**
     * Same computation as the overload above, but it takes the frame and attributes separately for
     * the single-frame payload built by generateFaceBlob.
     */
    protected FaceInfoPB generateFaceInfo(TGFrame frame, ToygerFaceAttr faceAttr, boolean isMirror) {
        FaceInfoPB faceInfoPb = new FaceInfoPB();

        int deviceWidth = frame.rotation % 180 == 0 ? frame.width : frame.height;
        int deviceHeight = frame.rotation % 180 == 0 ? frame.height : frame.width;
        //check width limit
        int finalWidth = deviceWidth < config.getDesiredWidth() ? deviceWidth : config.getDesiredWidth();
        int finalHeight = (int)((float)finalWidth /deviceWidth * deviceHeight);

        Rect rect = convertFaceRegion(faceAttr.region(), finalWidth,  finalHeight, frame.rotation, isMirror);

        RectPB rectPb =new RectPB();
        rectPb.left = rect.left;
        rectPb.top = rect.top;
        rectPb.right = rect.right;
        rectPb.bottom = rect.bottom;

        faceInfoPb.rect = rectPb;
        faceInfoPb.quality = new Float(faceAttr.quality());
        faceInfoPb.confidence = new Float(0);
        faceInfoPb.feature = "";
        faceInfoPb.feaVersion = "";
        return faceInfoPb;
    }
}
