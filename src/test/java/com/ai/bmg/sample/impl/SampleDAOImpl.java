/*
 * DAO returning the fixed name "sample" that the tests compare against.
 */
package com.ai.bmg.sample.impl;

import com.ai.bmg.sample.interfaces.ISampleDAO;

public class SampleDAOImpl implements ISampleDAO {

    @Override
    public String name() {
        return "sample";
    }
}
