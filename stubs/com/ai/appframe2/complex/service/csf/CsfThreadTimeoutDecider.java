// Stand-in for AppFrame2's CsfThreadTimeoutDecider (host framework): no CSF request threads run here.
package com.ai.appframe2.complex.service.csf;

public class CsfThreadTimeoutDecider {

    public static boolean isCsfRequestHandleThread() {
        return false;
    }

    public static boolean shouldCommit() {
        return true;
    }
}
