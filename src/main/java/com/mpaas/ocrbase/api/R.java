package com.mpaas.ocrbase.api;

public final class R {

    public static final class string {
        public static final int license_tip_illegal = 1610743808;
        public static final int license_tip_illegal_overdue = 1610743809;
        public static final int license_tip_illegal_properties = 1610743810;
        public static final int license_tip_illegal_success = 1610743811;
        public static final int license_tip_illegal_trial = 1610743812;
        public static final int license_tip_illegal_version = 1610743813;
    }
}
