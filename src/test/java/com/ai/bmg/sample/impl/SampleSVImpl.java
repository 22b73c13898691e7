/*
 * Reports whether the current session has started a transaction. It also takes its DAO through
 * ServiceFactory, so that DAO lookup happens inside the service call.
 */
package com.ai.bmg.sample.impl;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.service.ServiceFactory;
import com.ai.bmg.sample.interfaces.ISampleDAO;
import com.ai.bmg.sample.interfaces.ISampleSV;

public class SampleSVImpl implements ISampleSV {

    @Override
    public boolean inTransaction() {
        return ServiceManager.getSession().isStartTransaction();
    }

    @Override
    public String daoName() {
        return ((ISampleDAO) ServiceFactory.getService(ISampleDAO.class.getName())).name();
    }
}
