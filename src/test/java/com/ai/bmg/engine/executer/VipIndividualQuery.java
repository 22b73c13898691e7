package com.ai.bmg.engine.executer;

/**
 * 决策表选出的另一个实现类：测试用
 */
public class VipIndividualQuery {

    public Object loadIndividual(String partyId) {
        return "vip " + partyId;
    }
}
