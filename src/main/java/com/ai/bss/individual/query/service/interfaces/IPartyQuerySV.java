/*
 * Declares a party lookup by id that returns an untyped Object.
 */
package com.ai.bss.individual.query.service.interfaces;

public interface IPartyQuerySV {
	public Object loadParty(String partyId);
}
