/*
 * DAO contract with a single method that returns its name.
 */
package com.ai.bmg.sample.interfaces;

/**
 * 应用自己的 DAO：测试用
 */
public interface ISampleDAO {

    String name();
}
