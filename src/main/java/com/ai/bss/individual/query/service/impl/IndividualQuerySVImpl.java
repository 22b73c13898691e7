package com.ai.bss.individual.query.service.impl;

import com.ai.appframe2.bo.DataContainer;
import com.ai.bmg.engine.util.TestUtil;
import com.ai.bss.individual.query.service.interfaces.IIndividualQuerySV;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class IndividualQuerySVImpl implements IIndividualQuerySV {

    private static final Logger log = LoggerFactory.getLogger(IndividualQuerySVImpl.class);

    @Autowired
    IIndividualQuerySV iIndividualQuerySV;

    @Override
    public Object loadIndividual(String individualId) throws Exception {
        log.info("main     --> load Individual");
        DataContainer dataContainer = TestUtil.generateDataContainer("Individual", "1");
        return dataContainer;
    }

    @Override
    public Object loadIndividual2(String individualId) throws Exception {
        log.info("Plugin   --> load Individual2 Before");
        return TestUtil.generateDataContainer("individualId", "2");
    }

    @Override
    public Object loadIndividual3(String individualId) throws Exception {
        log.info("Plugin   --> load Individual3 After");
        return TestUtil.generateDataContainer("individualId", "3");
    }
}
