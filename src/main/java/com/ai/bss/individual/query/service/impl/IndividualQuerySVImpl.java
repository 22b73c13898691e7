/*
 * Implements the individual query service with one main method and two methods marked as extension
 * implementations for "IIndividualQuerySV#loadIndividual" under business identity "T1_A1". Each
 * method logs which role it plays and returns a one-entry DataContainer built by TestUtil, so
 * callers can tell from the result which method ran.
 */
package com.ai.bss.individual.query.service.impl;

import com.ai.bmg.engine.util.TestUtil;
import com.ai.bmg.extension.scanner.annotation.AIExtensionImpl;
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
        return TestUtil.generateDataContainer("Individual", "1");
    }

    @Override
    @AIExtensionImpl(busiIdeCode = "T1_A1", extensionCode = "IIndividualQuerySV#loadIndividual", type = "before")
    public Object loadIndividual2(String individualId) throws Exception {
        log.info("Plugin   --> load Individual2 Before");
        return TestUtil.generateDataContainer("individualId", "2");
    }

    @Override
    @AIExtensionImpl(busiIdeCode = "T1_A1", extensionCode = "IIndividualQuerySV#loadIndividual", type = "after")
    public Object loadIndividual3(String individualId) throws Exception {
        log.info("Plugin   --> load Individual3 After");
        return TestUtil.generateDataContainer("individualId", "3");
    }
}
