/*
 * Provides loadParty, marked as a "replace" implementation of "IIndividualQuerySV#loadIndividual"
 * under business identity "T2_A1". It logs its role and returns a DataContainer holding "PartyId"
 * with value "Party 2", without reading partyId.
 */
package com.ai.bss.individual.query.service.impl;

import com.ai.bmg.engine.util.TestUtil;
import com.ai.bmg.extension.scanner.annotation.AIExtensionImpl;
import com.ai.bss.individual.query.service.interfaces.IPartyQuerySV;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PartyQuerySVImpl implements IPartyQuerySV {

    private static final Logger log = LoggerFactory.getLogger(PartyQuerySVImpl.class);

    @Override
    @AIExtensionImpl(busiIdeCode = "T2_A1", extensionCode = "IIndividualQuerySV#loadIndividual", type = "replace")
    public Object loadParty(String partyId) {
        log.info("Plugin   --> load Party Replace");
        return TestUtil.generateDataContainer("PartyId", "Party 2");
    }
}
