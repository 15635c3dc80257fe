package com.mpaas.control.api;

public final class R {
    public static final class string {
        public static final int license_tip_illegal;
        public static final int license_tip_illegal_overdue;
        public static final int license_tip_illegal_properties = 1610743810;
        public static final int license_tip_illegal_success = 1610743811;
        public static final int license_tip_illegal_trial;
        public static final int license_tip_illegal_version = 1610743813;

        static {
            license_tip_illegal = 1610743808;
            license_tip_illegal_overdue = 1610743809;
            license_tip_illegal_trial = 1610743812;
        }
    }
}
