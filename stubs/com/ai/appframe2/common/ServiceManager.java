// Stand-in for AppFrame2's ServiceManager (host framework): one transaction session per thread.
package com.ai.appframe2.common;

public class ServiceManager {

    private static final ThreadLocal<Session> SESSION = ThreadLocal.withInitial(Session::new);

    public static Session getSession() {
        return SESSION.get();
    }

    /** 当前线程的事务会话 */
    public static class Session {

        private boolean startTransaction;

        public boolean isStartTransaction() {
            return startTransaction;
        }

        public void startTransaction() {
            startTransaction = true;
        }

        public void commitTransaction() {
            startTransaction = false;
        }

        public void rollbackTransaction() {
            startTransaction = false;
        }
    }
}
