/*
 * Resolves a public method by reflection from a class name, a method name and a text list of
 * parameter types. toArgs turns the text into the Class array that both getClassMethod overloads
 * pass to getMethod.
 */
package com.ai.bmg.engine.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ExtensionMethodUtil {

	public static Class[] toArgs(String parameterString) throws ClassNotFoundException {
		//格式为：java.lang.String string ,com.ai.util.TestUtil tu ,
		Class[] retArgs = new Class[0];
		if (null != parameterString && !parameterString.isEmpty()) {

			// For "java.lang.String string ,com.ai.util.TestUtil tu ," split drops the trailing
			// empty piece, giving two pairs whose first words load String and TestUtil.
			String[] paramPairs = parameterString.split(",");

			List<Class> argList = new ArrayList<Class>();

			for (String paramPair : paramPairs) {
				String[] param = paramPair.trim().split(" ");
				String argClassTypeName = param[0].trim();

				Class arg = Class.forName(argClassTypeName);
				argList.add(arg);
			}

			retArgs = argList.toArray(new Class[0]);
		}

		// A null or empty string yields a zero-length array, which makes getMethod look up a
		// no-argument method.
		return retArgs;
	}

	public static Method getClassMethod(String className, String methodName, String parameterString) throws ClassNotFoundException, NoSuchMethodException {
		Class extensionClass = Class.forName(className);

		Class[] args = toArgs(parameterString);

		// getMethod finds only public methods, inherited ones included, whose parameter types
		// match exactly.
		return extensionClass.getMethod(methodName, args);
	}

	public static Method getClassMethod(Class aClass, String methodName, String parameterString) throws ClassNotFoundException, NoSuchMethodException {
		Class[] args = toArgs(parameterString);

		return aClass.getMethod(methodName, args);
	}
}
