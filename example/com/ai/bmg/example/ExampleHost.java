/*
 * Runs a command-line host that fills the per-thread business context, fetches one individual
 * through the service from ServiceFactory, then executes each named extension point with that
 * individual's id and prints every result. The context is set first, on the calling thread, before
 * any service or extension call.
 */
package com.ai.bmg.example;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.service.ServiceFactory;
import com.ai.bmg.common.BmgContext;
import com.ai.bmg.engine.executer.AIExtensioinExecuter;
import com.ai.bss.individual.query.service.interfaces.IIndividualQuerySV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 示例宿主：做 AppFrame2 宿主的那部分工作，设置业务上下文，经 ServiceFactory 调服务，再执行扩展点。
 * 参数：租户编码 能力编码 [channel=渠道编号] 个人编号 [扩展点编码 ...]；租户和能力都是数字时作为编号设置。
 */
public class ExampleHost {

    public static void main(String[] args) throws Exception {
        // Holds everything after the tenant and ability arguments; with fewer than two arguments
        // subList throws.
        List<String> rest = new ArrayList<String>(Arrays.asList(args).subList(2, args.length));
        // Both must be all digits to be stored as ids, e.g. "10 20"; "10 abc" stores both as
        // codes.
        if (args[0].matches("\\d+") && args[1].matches("\\d+")) {
            BmgContext.setTenantId(args[0]);
            BmgContext.setBizAbilityId(args[1]);
        } else {
            BmgContext.setTenantCode(args[0]);
            BmgContext.setBizAbilityCode(args[1]);
        }
        // The channel argument is optional but must come first among the rest; remove drops it so
        // the next element is the individual id.
        if (rest.get(0).startsWith("channel=")) {
            BmgContext.setChannelId(rest.remove(0).substring("channel=".length()));
        }
        IIndividualQuerySV service = (IIndividualQuerySV) ServiceFactory.getService(IIndividualQuerySV.class.getName());
        // After this removal only extension codes remain, and there may be none.
        String individualId = rest.remove(0);
        DataContainer dataContainer = (DataContainer) service.loadIndividual(individualId);
        System.out.println("loadIndividual -> " + dataContainer.getProperties());
        for (String extensionCode : rest) {
            Object result = AIExtensioinExecuter.execute(extensionCode, individualId);
            // DataContainer results print their properties; any other result prints through string
            // concatenation.
            System.out.println("execute(" + extensionCode + ") -> " + (result instanceof DataContainer ? ((DataContainer) result).getProperties() : result));
        }
    }
}
