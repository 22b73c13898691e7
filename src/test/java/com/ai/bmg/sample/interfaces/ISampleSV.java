/*
 * Service contract: reports transaction state and fetches a DAO's name.
 */
package com.ai.bmg.sample.interfaces;

/**
 * 应用自己的服务：测试用
 */
public interface ISampleSV {

    boolean inTransaction();

    String daoName() throws Exception;
}
