/*
 * Wraps a target object as the invocation handler of a JDK dynamic proxy, running interceptor
 * classes around every call. Each call creates fresh interceptor instances. It runs their before
 * steps in array order, then checks whether a DAODataSourceInterceptorImpl already holds a cached
 * result. Next it notifies InvokerListeners and either runs a replacement or invokes the target.
 * Finally it runs after steps in reverse order. Methods annotated with @AIExtension get
 * PluginInterceptorImpl appended as the last interceptor. For those methods, around callbacks
 * receive the return value or exception prepended to the arguments. A failure in the before phase
 * unwinds only the around interceptors whose before step finished, and the target is then never
 * called.
 */
package com.ai.appframe2.complex.service.proxy;

import com.ai.appframe2.complex.service.csf.CsfThreadTimeoutDecider;
import com.ai.appframe2.complex.service.proxy.impl.DAODataSourceInterceptorImpl;
import com.ai.appframe2.complex.service.proxy.impl.MethodMonitorInterceptorImpl;
import com.ai.appframe2.complex.service.proxy.interfaces.AfterMethodInterceptor;
import com.ai.appframe2.complex.service.proxy.interfaces.AroundMethodInterceptor;
import com.ai.appframe2.complex.service.proxy.interfaces.BeforeMethodInterceptor;
import com.ai.appframe2.complex.service.proxy.interfaces.InvokerListener;
import com.ai.appframe2.util.locale.AppframeLocaleFactory;
import com.ai.bmg.common.extension.annotation.AIExtension;
import com.ai.bmg.engine.aspect.AroundMethodInterceptorExt;
import com.ai.bmg.engine.aspect.PluginInterceptorImpl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class ExtProxyInvocationHandler implements InvocationHandler {
    /**
     * Shared by all handler instances; used only for the fatal and error reports of interceptor
     * and target failures.
     */
    private static transient Log log = LogFactory.getLog(ExtProxyInvocationHandler.class);
    private Object _obj = null; //要拦截的类
    /**
     * Treated as read-only after construction; per-call additions are made on a copy by
     * appendPluginInterceptorImpl.
     */
    private Class[] _interceptors_class = null; //拦截器实现类

    public ExtProxyInvocationHandler (Object _obj, Class[] _interceptors_class) {
        this._obj = _obj;
        this._interceptors_class = _interceptors_class;
    }

    /**
     * Copies the configured classes into a new list and adds PluginInterceptorImpl at the end, so
     * the shared field is never changed by an annotated call. For example {A, B} becomes {A, B,
     * PluginInterceptorImpl}. Being last, the plugin's before step runs after all others, its
     * after and exception steps run first, and the replace scan finds it first.
     */
    private Class[] appendPluginInterceptorImpl(Method method) {
        if (null != method.getAnnotation(AIExtension.class)) {
            List<Class> clazzList = new ArrayList<>(Arrays.asList(_interceptors_class));
            clazzList.add(PluginInterceptorImpl.class);
            Class[] interceptorsClassNew = new Class[clazzList.size()];
            clazzList.toArray(interceptorsClassNew);
            return interceptorsClassNew;
        } else {
            return _interceptors_class;
        }
    }

    public Object invoke(Object proxy, Method method, Object[] objectArray) throws Throwable {
        /* 对标注了@AIExtension的方法增加前置、后置、异常处理插件 */
        Class[] localInterceptorsClass = appendPluginInterceptorImpl(method);
        // Filled during the before loop, so it holds only listeners that were reached before any
        // before step failed.
        List invokerListeners = new ArrayList(localInterceptorsClass.length);
        //处理_interceptors_class,把它实例化
        Object[] _interceptors = new Object[localInterceptorsClass.length];
        for (int i = 0; i < localInterceptorsClass.length; i++) {
            // Each class needs an accessible no-arg constructor. Instances live only for this
            // call, so state such as a cached DAO result never leaks between calls. A constructor
            // failure propagates before any interceptor has run.
            _interceptors[i] = localInterceptorsClass[i].newInstance();
        }
        //记录每个拦截器的before是否执行成功，出现异常时只对成功执行过before的around拦截器调用exception
        boolean[] isBeforeSuccess = new boolean[_interceptors.length];
        try {
            for (int i = 0; i < _interceptors.length; i++) {
                // The checks are else-if, so a class implementing both Before and Around
                // interfaces only gets the plain before call.
                if (_interceptors[i] instanceof BeforeMethodInterceptor) { //before拦截器
                    ((BeforeMethodInterceptor) _interceptors[i]).interceptor(_obj, method.getName(), objectArray);
                    isBeforeSuccess[i] = true;
                } else if (_interceptors[i] instanceof AroundMethodInterceptor) { //around拦截器
                    ((AroundMethodInterceptor) _interceptors[i]).beforeInterceptor(_obj, method.getName(), objectArray);
                    isBeforeSuccess[i] = true;
                }
                if (_interceptors[i] instanceof InvokerListener) {
                    invokerListeners.add(_interceptors[i]);
                }
            }
        } catch (Exception ex) {
            // Only Exception is caught here; an Error thrown by a before step skips the unwinding
            // below.
            log.fatal(AppframeLocaleFactory.getResource("com.ai.appframe2.complex.service.proxy.interceptor.triggered.failed"), ex);
            //前置拦截器执行抛出异常,则执行around的exception方法,针对程序员写的拦截器,也转给exception只处理，让其自行判断业务逻辑
            for (int i = _interceptors.length - 1; i >= 0; i--) {
                try {
                    // The plugin is sent its exception hook whether or not its own before step
                    // ran, with the exception prepended to the arguments for @AIExtension methods.
                    if (_interceptors[i] instanceof PluginInterceptorImpl) {
                        ((AroundMethodInterceptor) _interceptors[i]).exceptionInterceptor(_obj, method.getName(),  appendException(method, ex, objectArray));
                    }
                    // Unwinding goes in reverse order and skips around interceptors whose before
                    // step never completed, so none is asked to clean up work it never started.
                    if (isBeforeSuccess[i] && _interceptors[i] instanceof AroundMethodInterceptor) {
                        if (_interceptors[i] instanceof MethodMonitorInterceptorImpl) { //监控方法被监控时不抛出异常,仅记录执行的异常状态
                            ((MethodMonitorInterceptorImpl) _interceptors[i]).setExceptionObj(ex);
                        }
                        ((AroundMethodInterceptor) _interceptors[i]).exceptionInterceptor(_obj, method.getName(), objectArray);
                    }
                } catch (Exception ex2) { //不影响流程的异常
                    // Cleanup failures are logged and swallowed, so the remaining interceptors
                    // still unwind and the original exception is the one rethrown.
                    log.fatal(AppframeLocaleFactory.getResource("com.ai.appframe2.complex.service.proxy.interceptor.triggered.exception"), ex2);
                }
            }
            //出现异常则,不执行方法本身
            throw ex;
        }
        Object rtn = null;
        Boolean boolCache = false; //控制查询可cache方法是否cache命中
        int cacheFlag = 0; //如果是有效的cache,缓存时,存入此值
        //循环判断方法是否缓存检测是否cache命中
        for (int i = 0; i < _interceptors.length; i++) {
            // Reads the result that the DAO interceptor's before step may have loaded from its
            // cache. If several match, the last one sets both rtn and cacheFlag. For example,
            // cacheFlag 1 with a non-null rtn is a hit, while cacheFlag 1 with a null rtn still
            // runs the target.
            if (_interceptors[i] instanceof AroundMethodInterceptor && DAODataSourceInterceptorImpl.class.isAssignableFrom(_interceptors[i].getClass())) {
                /**
                 * 1、由于监控将cache也纳入管理;所以DAODataSourceInterceptorImpl不能排除
                 * 2、可cache方法被监控方法到了cache那么方法本身就不需要执行了
                 */
                rtn = ((DAODataSourceInterceptorImpl) _interceptors[i]).getRscReturnObj();
                cacheFlag = ((DAODataSourceInterceptorImpl) _interceptors[i]).getCacheFlag();
                if (cacheFlag == 1 && rtn != null) { //对query方法进行可cache时判断
                    boolCache = true; //可Cache方法并且Cache命中,则不再执行方法及拦截器
                }
            }
        }
        // On a cache hit the listeners and the target are skipped, but the after phase below still
        // runs with the cached rtn.
        if (!boolCache) { // 如果可Cache方法命中了则不进行下面拦截器操作
            try {
                /* 方法执行前通知所有实现了InvokerListener的拦截器 */
                if (!invokerListeners.isEmpty()) {
                    Iterator iter = invokerListeners.iterator();
                    while (iter.hasNext()) {
                        InvokerListener item = (InvokerListener) iter.next();
                        item.beforeInvoker(_obj, method.getName(), objectArray);
                    }
                }
                // 只调最后一个
                boolean isReplaced = false;
                // Scans from the end and stops at the first AroundMethodInterceptorExt found, even
                // when it has no replacement, so only that one interceptor is ever consulted.
                for (int i = _interceptors.length - 1; i >= 0; i--) {
                    if (!(_interceptors[i] instanceof AroundMethodInterceptorExt)) {
                        continue;
                    }
                    // Once a replacement exists, its result is returned even when it is null, and
                    // the real method is not called.
                    if (null != ((AroundMethodInterceptorExt) _interceptors[i]).existReplaceInterceptor(_obj, method, objectArray)) {
                        isReplaced = true;
                        rtn = ((AroundMethodInterceptorExt) _interceptors[i]).replaceInterceptor(_obj, method, objectArray);
                    }
                    break;
                }
                if (!isReplaced) {
                    // A throw from the target arrives wrapped in InvocationTargetException; the
                    // catch below unwraps it via the root cause.
                    rtn = method.invoke(_obj, objectArray);
                }
                //如果有超时且已经发送了相应回多并且wait在等是否commit标识的。一律抛出异常回滚
                if (CsfThreadTimeoutDecider.isCsfRequestHandleThread() &&
                        !CsfThreadTimeoutDecider.shouldCommit()) {
                    // Thrown inside the try, so it takes the same exception path as a target
                    // failure. Because it has no cause, getRootCause yields null and this
                    // exception itself is rethrown.
                    throw new RuntimeException(AppframeLocaleFactory.getResource("com.ai.appframe2.complex.service.proxy.impl.trans.rollback_infos",
                            new String[]{_obj.getClass().getName(), method.getName()}));
                }
                /* 方法执行后通知所有实现了InvokerListener的拦截器 */
                if (!invokerListeners.isEmpty()) {
                    // Listeners hear afterInvoker only on success; on failure they get no further
                    // callback from this handler.
                    Iterator iter = invokerListeners.iterator();
                    while (iter.hasNext()) {
                        InvokerListener item = (InvokerListener) iter.next();
                        item.afterInvoker(_obj, method.getName(), objectArray);
                    }
                }
            } catch (Exception ex) {
                //本方法执行的异常处理,执行around的exception
                for (int i = _interceptors.length - 1; i >= 0; i--) {
                    try {
                        // Every around interceptor is included without checking isBeforeSuccess,
                        // since reaching this point means every before step completed.
                        if (_interceptors[i] instanceof AroundMethodInterceptor) {
                            if (_interceptors[i] instanceof MethodMonitorInterceptorImpl) {
                                //监控方法被监控时不抛出异常，仅记录执行的异常状态
                                ((MethodMonitorInterceptorImpl) _interceptors[i]).setExceptionObj(ex);
                            }
                            ((AroundMethodInterceptor) _interceptors[i]).exceptionInterceptor(_obj, method.getName(), appendException(method, ex, objectArray));
                        }
                    } catch (Exception ex2) { //不影响流程的异常
                        log.fatal(AppframeLocaleFactory.getResource("com.ai.appframe2.complex.service.proxy.interceptor.triggered.exception"), ex2);
                    }
                }
                //取到最后一个异常(根异常)
                Throwable root = null;
                try {
                    // Follows the cause chain to its end. If the target throws an
                    // IllegalStateException whose cause is an SQLException, method.invoke wraps it
                    // in InvocationTargetException and the caller receives the SQLException.
                    root = ExceptionUtils.getRootCause(ex);
                } catch (Exception ex3) {
                    log.error(AppframeLocaleFactory.getResource("com.ai.appframe2.complex.service.proxy.interceptor.triggered.root_exception"), ex3);
                    throw ex; //取根异常失败则,抛出正常异常
                }
                if (root != null) {
                    log.error(AppframeLocaleFactory.getResource("com.ai.appframe2.complex.service.proxy.interceptor.triggered.method_exception"), root);
                    throw root; //存在根异常则,抛出根异常
                } else {
                    log.error(AppframeLocaleFactory.getResource("com.ai.appframe2.complex.service.proxy.interceptor.triggered.method_exception"), ex);
                    throw ex; //没有根异常则,抛出正常异常
                }
            }
        }
        //循环执行after拦截器
        try {
            // Runs in reverse order, so the last interceptor's before step is matched by the first
            // after step, like nested brackets.
            for (int i = _interceptors.length - 1; i >= 0; i--) {
                if (_interceptors[i] instanceof AfterMethodInterceptor) {
                    ((AfterMethodInterceptor) _interceptors[i]).interceptor(_obj, method.getName(), objectArray);
                } else if (_interceptors[i] instanceof AroundMethodInterceptor) {
                    // The monitor records the return value. The DAO interceptor is handed rtn for
                    // storage only when cacheFlag is 1 from the cache check above, on a hit as
                    // well as a miss.
                    if (MethodMonitorInterceptorImpl.class.isAssignableFrom(_interceptors[i].getClass())) {
                        ((MethodMonitorInterceptorImpl) _interceptors[i]).setReturnObject(rtn);
                    } else if (DAODataSourceInterceptorImpl.class.isAssignableFrom(_interceptors[i].getClass()) && cacheFlag == 1) {
                        ((DAODataSourceInterceptorImpl) _interceptors[i]).setSqlReturnObj(rtn);
                    }
                    ((AroundMethodInterceptor) _interceptors[i]).afterInterceptor(_obj, method.getName(), appendReturnResults(method, rtn, objectArray));
                }
            }
            return rtn;
        } catch (Exception ex) {
            // At this point the target has already run; an after failure is logged and rethrown,
            // and no exception hooks are called.
            log.fatal(AppframeLocaleFactory.getResource("com.ai.appframe2.complex.service.proxy.interceptor.triggered.after.failed"), ex);
            throw ex;
        }
    }

    private Object[] appendReturnResults(Method method, Object rtn, Object[] objectArray) {
        if (null != method.getAnnotation(AIExtension.class) && null != rtn) {
            List<Object> objectList = new ArrayList<>(Arrays.asList(objectArray));
            objectList.add(0, rtn);
            Object[] objectListNew = new Object[objectList.size()];
            objectList.toArray(objectListNew);
            return objectListNew;
        } else {
            return objectArray;
        }
    }

    /**
     * Same shape as appendReturnResults but prepends the exception: args {a, b} with exception e
     * become {e, a, b}.
     */
    private Object[] appendException(Method method, Exception exception, Object[] objectArray) {
        if (null != method.getAnnotation(AIExtension.class) && null != exception) {
            List<Object> objectList = new ArrayList<>(Arrays.asList(objectArray));
            objectList.add(0, exception);
            Object[] objectListNew = new Object[objectList.size()];
            objectList.toArray(objectListNew);
            return objectListNew;
        } else {
            return objectArray;
        }
    }
}
