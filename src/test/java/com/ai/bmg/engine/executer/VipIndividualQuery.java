/*
 * Alternative class picked by decision tables; failingLoad always throws, and onFailure stores the
 * partyId it received for the test to read.
 */
package com.ai.bmg.engine.executer;

/**
 * 决策表选出的另一个实现类，及会失败的替换插件和它的异常插件：测试用
 */
public class VipIndividualQuery {

    static String failedPartyId;

    public Object loadIndividual(String partyId) {
        return "vip " + partyId;
    }

    public Object failingLoad(String partyId) {
        throw new IllegalStateException("load failed");
    }

    public void onFailure(Exception exception, String partyId) {
        failedPartyId = partyId;
    }
}
