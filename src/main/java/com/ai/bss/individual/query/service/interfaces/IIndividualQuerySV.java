/*
 * Declares three variants of looking up an individual by party id, each returning an untyped
 * Object.
 */
package com.ai.bss.individual.query.service.interfaces;

import com.ai.bmg.common.extension.annotation.AIExtension;

public interface IIndividualQuerySV {
	
	/**
	 * Only this variant is marked as an extension point.
	 */
	@AIExtension(code="IIndividualQuerySV#loadIndividual",name="个人信息查询定制点",type=1,implDesc="查询个人信息",serviceCode="")
	public Object loadIndividual(String partyId) throws Exception;
	
	public Object loadIndividual2(String partyId) throws Exception;
	
	public Object loadIndividual3(String partyId) throws Exception;
}
