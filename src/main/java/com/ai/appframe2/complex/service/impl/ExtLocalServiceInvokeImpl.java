/*
 * Builds local service and DAO objects, each wrapped in a dynamic proxy whose interceptors are
 * chosen by the object's kind. When the class loads, it reads service and DAO definitions from the
 * XML configuration into two id-keyed maps, rejects an id defined as both, and reads the DAO
 * transaction-check level. Lookups by id try the DAO map, then the service map, then treat the id
 * as an interface class name. Lookups by Class go straight to the name test. DAO creation first
 * runs the transaction check; service creation picks interceptors from the marker interfaces the
 * new instance implements.
 */
package com.ai.appframe2.complex.service.impl;

import com.ai.appframe2.common.AIConfigManager;
import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.complex.service.interfaces.ISelfManagedService;
import com.ai.appframe2.complex.service.interfaces.ISelfManagedServiceWithRequiredTransaction;
import com.ai.appframe2.complex.service.interfaces.IServiceInvoke;
import com.ai.appframe2.complex.service.proxy.ExtProxyInvocationHandler;
import com.ai.appframe2.complex.service.proxy.impl.DAODataSourceInterceptorImpl;
import com.ai.appframe2.complex.service.proxy.impl.MethodMonitorInterceptorImpl;
import com.ai.appframe2.complex.service.proxy.impl.TransactionDataSourceInterceptorImpl;
import com.ai.appframe2.complex.service.proxy.impl.TransactionInterceptorImpl;
import com.ai.appframe2.complex.util.MiscHelper;
import com.ai.appframe2.complex.util.ProxyUtil;
import com.ai.appframe2.complex.xml.XMLHelper;
import com.ai.appframe2.complex.xml.cfg.daos.Dao;
import com.ai.appframe2.complex.xml.cfg.defaults.Property;
import com.ai.appframe2.complex.xml.cfg.services.Service;
import com.ai.appframe2.util.locale.AppframeLocaleFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Title: 服务调用实现类</p>
 * <p>Description: 服务调用的本地扩充实现类</p>
 */
public class ExtLocalServiceInvokeImpl implements IServiceInvoke
{
    /**
     * Shared by the static initializer and every instance, so messages from class loading and from
     * lookups share one logger.
     */
    private static transient Log log = LogFactory
            .getLog(ExtLocalServiceInvokeImpl.class);

    /**
     * Maps a service id to its Service definition; filled once in the static block and only read
     * afterwards.
     */
    private static HashMap SERVICES_DEFINE;

    /**
     * Maps a DAO id to its Dao definition; filled once in the static block, and its keys must not
     * overlap those of SERVICES_DEFINE.
     */
    private static HashMap DAOS_DEFINE;
    
	//variable used in checkDaoInService()
    private static int CHECK_DAO_IN_SERVICE;

    /**
     * Runs once when the class is initialized; any failure is rethrown as a RuntimeException,
     * which the JVM reports as an ExceptionInInitializerError, so the class cannot be used at all
     * after a bad configuration.
     */
    static
    {
    	// The maps and level are assigned here rather than at their declarations, so they are set
    	// before the loading code below runs.
    	SERVICES_DEFINE = new HashMap();
    	DAOS_DEFINE = new HashMap();
    	CHECK_DAO_IN_SERVICE = 0;
    	
    	try
        {
        	Service[] services = XMLHelper.getInstance().getServices();
            for (int i = 0; i < services.length; i++)
            {
                // HashMap.put replaces an earlier entry, so if the XML repeats an id, the last
                // definition wins with no error.
                SERVICES_DEFINE.put(services[i].getId(), services[i]);
            }

            Dao[] daos = XMLHelper.getInstance().getDaos();
            for (int i = 0; i < daos.length; i++)
            {
                DAOS_DEFINE.put(daos[i].getId(), daos[i]);
            }

            //校验DAO和服务是否重复定义
            Set servicekeys = SERVICES_DEFINE.keySet();
            Iterator iter = servicekeys.iterator();
            while (iter.hasNext())
            {
            	String item = (String)iter.next();
                // An id in both maps stops initialization, because id lookup checks DAOs first and
                // would otherwise hide the service with the same id.
                if (DAOS_DEFINE.containsKey(item))
                {
                    throw new Exception(
                            AppframeLocaleFactory
                                    .getResource(
                                            "com.ai.appframe2.complex.xml.DAO_double_define",
                                            new String[]
                                            { item }));
                }
            }
            
            // 读取DAO事务检查级别配置
            String strCheckDaoInService = AIConfigManager.getConfigItem("CHECK_DAO_IN_SERVICE");
            // Level parsing: blank gives 0, non-digit text such as "-1" or "yes" gives 0, and "1"
            // or "2" are taken as is.
            if (!StringUtils.isBlank(strCheckDaoInService)) {
            	if(StringUtils.isNumeric(strCheckDaoInService))
        		{
            		// A digit string too large for an int makes parseInt throw
            		// NumberFormatException, which the catch below turns into a failed class load.
            		int check = Integer.parseInt(strCheckDaoInService);
            		if(check == 0){
            			CHECK_DAO_IN_SERVICE = 0;
            		}
            		else if(check == 1){
            			CHECK_DAO_IN_SERVICE = 1;
            		}
            		else if(check == 2){
            			CHECK_DAO_IN_SERVICE = 2;
            		}
            		else{
            			// Numeric but unknown values such as "5" are only logged; the level stays
            			// at the 0 assigned before loading began.
            			log
						.error(AppframeLocaleFactory.getResource(
								"com.ai.appframe2.complex.checkDaoInService.notFound",
								new String[] { check+"" }));
            		}
            	}
            	else{
            		CHECK_DAO_IN_SERVICE = 0;
            	}
            }
            else{
            	CHECK_DAO_IN_SERVICE = 0;
            }
            
            // 按系统属性决定是否打印异常堆栈
            String printException = System.getProperty("appframe.service.local_print_exception");
            // Only when the system property is "true", ignoring case and surrounding spaces, a
            // stack trace of the place where this class was first loaded is logged.
            if (!StringUtils.isBlank(printException) && (printException.trim().equalsIgnoreCase("true"))) {
            	log.error("Print Exception", new Exception("Print Exception"));
            }
            
            // The level actually in force is logged at error level, so it shows whenever error
            // logging is on.
            log
			.error(AppframeLocaleFactory.getResource(
					"com.ai.appframe2.complex.checkDaoInService.printLevel",
					new String[] { CHECK_DAO_IN_SERVICE+"" }));
        } catch (Exception ex)
        {
        	throw new RuntimeException(ex);
        }
    }

    /**
     * 获取服务，其中获得的服务提供跨中心事务功能。
     * 
     * @param interfaceClass 服务接口
     * @return 具有跨中心事务功能的服务
     */
    public Object getCrossCenterService(Class interfaceClass)
    {
        // The info message is logged on every cross-center lookup, before delegating.
        if (log.isInfoEnabled())
        {
            log
                    .info(AppframeLocaleFactory
                            .getResource("com.ai.appframe2.complex.service.impl.getCrossCenterService.warn"));
        }
        // Same path as getService(Class) except that isCross is true.
        return getServiceIsCross(interfaceClass, true);
    }

    /**
     * 获取服务，其中获得的服务提供跨中心事务功能。
     * 
     * @param serviceId 服务代码
     * @return 具有跨中心事务功能的服务
     */
    public Object getCrossCenterService(String serviceId)
    {
        if (log.isInfoEnabled())
        {
            log
                    .info(AppframeLocaleFactory
                            .getResource("com.ai.appframe2.complex.service.impl.getCrossCenterService.warn"));
        }
        return getServiceIsCross(serviceId, true);
    }

    /**
     * 根据服务接口获得服务
     * 
     * @param interfaceClass 服务接口对象
     * @return 服务对象
     */
    public Object getService(Class interfaceClass)
    {
        // Plain lookup by class; isCross false.
        return getServiceIsCross(interfaceClass, false);
    }

    /**
     * 根据服务接口获取本地的服务对象
     * 
     * @param interfaceClass 服务接口Class 类型
     * @param isCross 是否需要跨中心事务功能
     * @return 服务的接口对象
     */
    private Object getServiceIsCross(Class interfaceClass, boolean isCross)
    {
        Object rtn = null;
        try
        {
            String interfaceName = interfaceClass.getName();
            // The test is a case-sensitive substring match on the whole qualified name, packages
            // included, and DAO is tested before SV. For example, "com.x.ICustSVDAO" contains both
            // and is built as a DAO.
            if (StringUtils.lastIndexOf(interfaceName, "DAO") != -1)
            {
                // The implementation class is resolved from the interface by MiscHelper.
                rtn = getDAOObject(interfaceClass, MiscHelper
                        .getImplClassByInterClassName(interfaceClass));
            } else if (StringUtils.lastIndexOf(interfaceName, "SV") != -1)
            {
                rtn = getSVObject(interfaceClass, MiscHelper
                        .getImplClassByInterClassName(interfaceClass), isCross);
            } else
            {
                // A name with neither "DAO" nor "SV" is rejected; the checked exception is wrapped
                // below.
                throw new Exception(
                        AppframeLocaleFactory
                                .getResource(
                                        "com.ai.appframe2.complex.service.impl.getCrossCenterService.exception",
                                        new String[]
                                        { interfaceName }));
            }
        } catch (Exception ex)
        {
            // Every failure, including class loading or instantiation errors, reaches callers as
            // an unchecked RuntimeException.
            throw new RuntimeException(ex);
        }

        return rtn;
    }

    /**
     * 获得服务
     * @param serviceId 服务的代码
     * @return 服务的接口对象
     */
    public Object getService(String serviceId)
    {
        // Id lookup with isCross false.
        return getServiceIsCross(serviceId, false);
    }

    /**
     * 获得服务
     * @param serviceId 服务的代码
     * @param isCross 是否跨中心
     * @return 服务的接口对象
     */
    private Object getServiceIsCross(String serviceId, boolean isCross)
    {
        Object rtn = null;
        try
        {
            boolean isFound = false;
            // Resolution order is DAO definitions, then service definitions, then the id read as a
            // class name; the static check that no id is in both maps keeps this order
            // unambiguous.
            if (DAOS_DEFINE.containsKey(serviceId))
            {
                Dao dao = (Dao) DAOS_DEFINE.get(serviceId);
                Property properties[] = dao.getPropertys();
                // Interface and implementation class names come from the definition's Property
                // entries, resolved by MiscHelper together with the id.
                String interfaceClass = MiscHelper
                        .getInterfaceClassByPropertyAndServiceId(serviceId,
                                properties);
                String implClass = MiscHelper.getImplClassByPropertyAndServiceId(
                        serviceId, properties);
                // Class.forName loads through this class's defining loader; a missing class throws
                // ClassNotFoundException, which is wrapped below.
                rtn = getDAOObject(Class.forName(interfaceClass), Class
                        .forName(implClass));
                isFound = true;
            }
            if (!isFound)
            {
                // Reached only when the id is not a DAO id.
                if (SERVICES_DEFINE.containsKey(serviceId))
                {
                    Service service = (Service) SERVICES_DEFINE.get(serviceId);
                    Property properties[] = service.getPropertys();
                    String interfaceClass = MiscHelper
                            .getInterfaceClassByPropertyAndServiceId(serviceId,
                                    properties);
                    String implClass = MiscHelper
                            .getImplClassByPropertyAndServiceId(serviceId,
                                    properties);
                    rtn = getSVObject(Class.forName(interfaceClass), Class
                            .forName(implClass), isCross);
                    isFound = true;
                }
                if (!isFound)
                {
                    // Fallback: the id must be a fully qualified interface name. For example,
                    // "com.a.ICustSV", with no definition, is loaded with Class.forName and built
                    // as a service.
                    if (StringUtils.lastIndexOf(serviceId, "DAO") != -1)
                    {
                        rtn = getDAOObject(Class.forName(serviceId),
                                MiscHelper.getImplClassByInterClassName(serviceId));
                    } else if (StringUtils.lastIndexOf(serviceId, "SV") != -1)
                    {
                        rtn = getSVObject(Class.forName(serviceId),
                                MiscHelper.getImplClassByInterClassName(serviceId),
                                isCross);
                    } else
                    {
                        // An unknown id with neither marker text fails with the same localized
                        // message as the class lookup.
                        throw new Exception(
                                AppframeLocaleFactory
                                        .getResource(
                                                "com.ai.appframe2.complex.service.impl.getCrossCenterService.exception",
                                                new String[]
                                                { serviceId }));
                    }
                }
            }
        } catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }

        return rtn;
    }

    /**
     * 利用代理模式产生一个具有截取器的DAO对象，返回这个具有截取器的DAO对象
     * 
     * @param interfaceClass DAO接口
     * @param implClass DAO实现类
     * @throws Exception
     * @return DAO接口对象
     */
    private Object getDAOObject(Class interfaceClass, Class implClass)
            throws Exception
    {
        // The check runs before instantiation, so at level 2 with no transaction started, no DAO
        // instance is created and the caller gets a wrapped exception.
        checkDaoInService();
        // newInstance needs an accessible no-argument constructor; each call builds a fresh
        // instance, and nothing is cached.
        Object rtn = implClass.newInstance();
        // DAOs get the single DAO data-source interceptor, and no monitoring or transaction
        // interceptors.
        ExtProxyInvocationHandler handler = new ExtProxyInvocationHandler(rtn,
                new Class[]
                { DAODataSourceInterceptorImpl.class });
        // The DAO proxy uses the interface's class loader, while service proxies below use the
        // implementation's loader.
        rtn = ProxyUtil.getProxyObject(interfaceClass.getClassLoader(),
                new Class[]
                { interfaceClass }, handler);
        return rtn;
    }

    /**
     * 利用代理模式产生一个具有截取器的服务对象,返回这个具有截取器的服务对象
     * 
     * @param interfaceClass 服务接口
     * @param implClass 服务实现类
     * @param isCross 是否需要跨中心事务功能
     * @throws Exception
     * @return 服务接口对象
     */
    private Object getSVObject(Class interfaceClass, Class implClass, boolean isCross)
            throws Exception
    {
        // A fresh implementation instance per call; its marker interfaces decide which of the
        // three branches below builds the proxy.
        Object rtn = implClass.newInstance();
        // Ordinary services, which implement neither marker, get monitoring, transaction and
        // transaction data-source interceptors.
        if (!(rtn instanceof ISelfManagedService)
                && !(rtn instanceof ISelfManagedServiceWithRequiredTransaction))
        {
            Class clazz[] = null;

            // Both values of isCross select the same interceptor classes, so cross-center and
            // plain lookups yield equal proxies here.
            if (!isCross)
            {
                clazz = new Class[]
                { MethodMonitorInterceptorImpl.class,
                        TransactionInterceptorImpl.class,
                        TransactionDataSourceInterceptorImpl.class };
            } else
            {
                clazz = new Class[]
                { MethodMonitorInterceptorImpl.class,
                        TransactionInterceptorImpl.class,
                        TransactionDataSourceInterceptorImpl.class };
            }

            // The interceptor classes are handed to the handler in the order listed.
            ExtProxyInvocationHandler handler = new ExtProxyInvocationHandler(rtn,
                    clazz);
            // The proxy exposes only the requested interface, so callers must cast the result to
            // it.
            rtn = ProxyUtil.getProxyObject(implClass.getClassLoader(),
                    new Class[]
                    { interfaceClass }, handler);
        } else if (rtn instanceof ISelfManagedService)
        {
            if (log.isDebugEnabled())
            {
                log
                        .debug(AppframeLocaleFactory
                                .getResource(
                                        "com.ai.appframe2.complex.service.impl.getSVObject.info",
                                        new String[]
                                        { rtn.getClass().getName(),
                                                "ISelfManagedService" }));
            }
            Class clazz[] = null;

            // Self-managed services get only the monitoring interceptor, whichever isCross is.
            if (!isCross)
            {
                clazz = new Class[]
                { MethodMonitorInterceptorImpl.class };
            } else
            {
                clazz = new Class[]
                { MethodMonitorInterceptorImpl.class };
            }

            ExtProxyInvocationHandler handler = new ExtProxyInvocationHandler(rtn,
                    clazz);
            rtn = ProxyUtil.getProxyObject(implClass.getClassLoader(),
                    new Class[]
                    { interfaceClass }, handler);
        } else if (rtn instanceof ISelfManagedServiceWithRequiredTransaction)
        {
            if (log.isDebugEnabled())
            {
                log
                        .debug(AppframeLocaleFactory
                                .getResource(
                                        "com.ai.appframe2.complex.service.impl.getSVObject.info",
                                        new String[]
                                        {
                                                rtn.getClass().getName(),
                                                "ISelfManagedServiceWithRequiredTransaction" }));
            }
            Class clazz[] = null;
            // As in the other branches, isCross does not change the interceptor list.
            if (!isCross)
            {
                clazz = new Class[]
                { MethodMonitorInterceptorImpl.class,
                        TransactionInterceptorImpl.class };
            } else
            {
                clazz = new Class[]
                { MethodMonitorInterceptorImpl.class,
                        TransactionInterceptorImpl.class };
            }

            ExtProxyInvocationHandler handler = new ExtProxyInvocationHandler(rtn,
                    clazz);
            rtn = ProxyUtil.getProxyObject(implClass.getClassLoader(),
                    new Class[]
                    { interfaceClass }, handler);
        }

        // All three branches return a proxy, so the raw implementation never reaches callers.
        return rtn;
    }
    
    /**
     * 对于服务中没有利用事务进行DAO访问进行检查
     */
    private void checkDaoInService() throws Exception{
        // Level 0 skips the check. Level 1 logs an error with a stack trace and lets the DAO be
        // built. Level 2 throws instead.
        if(CHECK_DAO_IN_SERVICE == 0){
            return;
        }
        else if(CHECK_DAO_IN_SERVICE == 1){
            // Asks the session returned by ServiceManager whether a transaction has been started.
            if(!ServiceManager.getSession().isStartTransaction()){
                String msg = AppframeLocaleFactory.getResource(
                        "com.ai.appframe2.complex.checkDaoInService.errorMessage");
                log.error(msg, new Exception(msg));
            }
        }
        else if(CHECK_DAO_IN_SERVICE == 2){
            if(!ServiceManager.getSession().isStartTransaction()){
                String msg = AppframeLocaleFactory.getResource(
                        "com.ai.appframe2.complex.checkDaoInService.errorMessage");
                // Thrown to getDAOObject and wrapped by the lookup methods into a
                // RuntimeException.
                throw new Exception(msg);
            }
        }
    }

    /**
     * 根据服务接口获得服务
     * 
     * @param interfaceClass --服务接口对象
     * @param async --同步/异步标志 true：异步，false：同步，过滤掉
     * @return 服务对象
     */
    public Object getService(Class interfaceClass, boolean async)
    {
    	// Asynchronous lookup is always refused; false gives the same result as the one-argument
    	// form.
    	if(async)
    		throw new RuntimeException("Not support async massages!");
        return getService(interfaceClass);
    }

    /**
     * 获得服务
     * @param serviceId --服务的代码
     * @param async --同步/异步标志 true：异步，false：同步，过滤掉
     * @return 服务的接口对象
     */
    public Object getService(String serviceId, boolean async)
    {
    	// Same async rule as the class form, then a normal id lookup.
    	if(async)
    		throw new RuntimeException("Not support async massages!");
        return getService(serviceId);
    }

    /**
     * 
     * 获取服务，其中获得的服务提供跨中心事务功能。
     * @param interfaceClass --服务接口
     * @param async --同步/异步标志 true：异步，false：同步，过滤掉
     * @return 具有跨中心事务功能的服务
     */
    public Object getCrossCenterService(Class interfaceClass, boolean async)
    {
    	// Refuses async, then takes the cross-center path, which also logs the info message.
    	if(async)
    		throw new RuntimeException("Not support async massages!");
        return getCrossCenterService(interfaceClass);
    }

    /**
     * 获取服务，其中获得的服务提供跨中心事务功能。
     * @param serviceId --服务代码
     * @param async --同步/异步标志 true：异步，false：同步，过滤掉
     * @return 具有跨中心事务功能的服务
     */
    public Object getCrossCenterService(String serviceId, boolean async)
    {
    	// Refuses async, then does a cross-center lookup by id.
    	if(async)
    		throw new RuntimeException("Not support async massages!");
        return getCrossCenterService(serviceId);
    }

	/**
	 * Delegates to the plain class lookup, so the result is the same as
	 * getService(interfaceClass).
	 */
	public Object getService(Class interfaceClass, String local) {
		return getService(interfaceClass);
	}

}
