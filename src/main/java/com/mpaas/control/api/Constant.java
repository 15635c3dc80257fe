package com.mpaas.control.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Licence module names by module id, as com.mpaas.ocradapter.api.model.Utils maps the OCR model
 * types to the ids 2 to 12. A name prefixes the keys of its entries in the licence file.
 */
public class Constant {
    public static final Map<Integer, String> mModuleName = new HashMap<>();

    static {
        mModuleName.put(2, "OCR_Car_License");
        mModuleName.put(3, "OCR_Passport");
        mModuleName.put(4, "OCR_VIN_Code");
        mModuleName.put(5, "OCR_Driver_License_Front");
        mModuleName.put(6, "OCR_Driver_License_Back");
        mModuleName.put(7, "OCR_Driving_License_Front");
        mModuleName.put(8, "OCR_Driving_License_Back");
        mModuleName.put(9, "OCR_Instrument_GasMeter");
        mModuleName.put(10, "OCR_Bank");
        mModuleName.put(11, "OCR_IdCard_RenXiang");
        mModuleName.put(12, "OCR_IdCard_GuoHui");
    }
}
