/*
 * Groups string constants under nested interfaces: an SPI code, data and identity status flags, a
 * colon separator, business factor keys and business parameter names.
 */
package com.ai.bmg.engine.bean;

/**
 * 全局定义
 *
 */
public interface ComConst {

    public interface SPI_CODE {
        public static final String REMOTE = "remote";
    }

    public interface DATA_STATUS {
        /**
         * Same values as ExtensionConst.DATA_STATUS, where valid is "1" and invalid is "0".
         */
        public static final String valid = "1";
        public static final String inValid = "0";
    }

    public interface IDENTITY_STATUS {
        /**
         * The identity statuses are the strings "0", "1" and "2", not numbers, so compare them
         * with equals.
         */
        public static final String WAIT = "0";
        public static final String ON = "1";
        public static final String PUBLISH = "2";
    }

    public interface CHARACTER {
        public static final String colon = ":";
    }

    public interface BUSI_FACTORY {
        public static final String TENANT_CODE = "TENANT_CODE";
        public static final String BUSI_CODE = "BUSI_CODE";
        public static final String CHANNEL_CODE = "CHANNEL_CODE";
        public static final String CRM_BUSI_ITEM = "CRM_BUSI_ITEM";
    }

    public interface BUSI_PARA {
        public static final String IDENTITY_FACTOR = "identityFactor";
        public static final String AI_BUSINESS_IDENTITY_CODE = "AI_BUSINESS_IDENTITY_CODE";
    }

}
