/*
 * Gives one shared instance, reached through API.api(), whose MdapApi turns click, page-open and
 * exposure calls into behaviour log entries tagged with the CDP business type and an action name.
 * The instance and its MdapApi are created once, when the API holder class is first loaded.
 */
package com.mpaas.cdp.api;

import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;

import java.util.Collections;

/**
 * Entry to the ad-space services.
 */
public class MCdpApi {
    private final MdapApi mdapApi = new MdapApi();

    public MdapApi getMdapApi() {
        return mdapApi;
    }

    public static final class API {
        private static final MCdpApi INSTANCE = new MCdpApi();

        private API() {
        }

        public static MCdpApi api() {
            return INSTANCE;
        }
    }

    /**
     * Behaviour reports: each goes to the framework's behaviour logger with its action.
     */
    public static class MdapApi {
        public void click(Behavor behavor) {
            report("click", behavor);
        }

        public void openPage(Behavor behavor) {
            report("openPage", behavor);
        }

        public void exposure(Behavor behavor) {
            report("exposure", behavor);
        }

        private static void report(String action, Behavor behavor) {
            // The action goes as the only entry of a one-entry map, beside the behaviour itself.
            LoggerFactory.getMpaasLogger().behavior(behavor, BizType.CDP,
                    Collections.singletonMap("action", action));
        }
    }
}
