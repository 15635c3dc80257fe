/*
 * Shared constants for the OCR code: log tags, a detection-result key, result, business and
 * flash-mode codes, error codes and numeric model types. Callers compare against these numbers, so
 * changing one changes behaviour wherever it is stored or passed.
 */
package com.mpaas.ocr;

public class Constant {
    public static final String TAG = "mpaas_ocr";

    public static final String TAG_LOG = "mpaas_ocr_logger";

    public static final String TAG_UI = "mpaas_ocr_ui";

    public static final String TAG_LICENCE = "mpaas_ocr_licence";

    public static final String TAG_DETECT = "mpaas_ocr_detect";

    public static final String INTENT_DETECT_RESULT = "detect_result";

    /**
     * Result types use the same 0 to 2 numbering as the BIZ_TYPE codes and as ModelType Bank,
     * IdCard_RenXiang and IdCard_GuoHui.
     */
    public static final int DETECT_RESULT_TYPE_BANCK = 0;
    public static final int DETECT_RESULT_TYPE_ID_CARD_FRONT = 1;
    public static final int DETECT_RESULT_TYPE_ID_CARD_BACK = 2;

    public static final int BIZ_TYPE_BANK_CARD_RECOGNIZE = 0;
    public static final int BIZ_TYPE_IDCARD_FRONT_RECOGNIZE = 1;
    public static final int BIZ_TYPE_IDCARD_BACK_RECOGNIZE = 2;
    /**
     * RENXIANG and GUOHUI reuse the values 1 and 2 of IDCARD_FRONT and IDCARD_BACK, so either pair
     * compares equal to the other.
     */
    public static final int BIZ_TYPE_IDCARD_RENXIANG_RECOGNIZE = 1;
    public static final int BIZ_TYPE_IDCARD_GUOHUI_RECOGNIZE = 2;

    public static final int FLASH_MODE_CLOSE = 0;
    public static final int FLASH_MODE_OPEN = 1;

    /**
     * 0 means success; each other value identifies the step that failed.
     */
    public static class ErrorCode {
        public static final int RESULT_CODE_OK = 0;
        public static final int RESULT_CODE_MODEL_DOWNLOAD_FAIL = 1;
        public static final int RESULT_CODE_MODEL_UNZIP_FAIL = 2;
        public static final int RESULT_CODE_OPEN_CAMERA_FAIL = 3;
        public static final int RESULT_CODE_USER_CANCEL = 4;
        public static final int RESULT_CODE_XNN_INIT_FAILED = 5;
        public static final int RESULT_CODE_MODEL_PATH_INVALID = 6;
        public static final int RESULT_CODE_MODEL_TYPE_NOT_SUPPORT = 7;
    }

    /**
     * Ids are not declared in numeric order: Car_License is 6 and VIN_Code is 7. Every value from
     * 0 to 13 is used exactly once.
     */
    public static class ModelType {
        public static final int Bank = 0;                //银行卡
        public static final int IdCard_RenXiang = 1;    //人像面身份证
        public static final int IdCard_GuoHui = 2;      //国徽面身份证
        public static final int Common_OCR = 3;         //通用OCR
        public static final int Common_Classify = 4;    //通用分类模型
        public static final int Common_Detect = 5;      //通用目标检测模型
        public static final int VIN_Code = 7;           //车架号/VIN码
        public static final int Car_License = 6;        //车牌识别
        public static final int Driving_License_Front = 8;   //行驶证人面识别
        public static final int Driving_License_Back = 9;   //行驶证国面识别
        public static final int Driver_License_Front = 10;   //驾驶证人面识别
        public static final int Driver_License_Back = 11;   //驾驶证国面识别
        public static final int Passport = 12;           //护照识别
        public static final int Instrument_GasMeter = 13; //燃气表识别
    }
}
