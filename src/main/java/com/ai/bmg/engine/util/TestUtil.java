/*
 * Helpers that build sample DataContainer objects and dump maps, containers and object graphs to
 * the debug log. printObject walks an object's class chain and hands each level to
 * printObjectData, which logs that level's declared fields and calls back into printObject for
 * list elements and for fields whose type name contains "com.ai.bss". The helpers that return
 * early when debug logging is off do no reflection or formatting then.
 */
package com.ai.bmg.engine.util;

import com.ai.abc.util.ReflectUtils;
import com.ai.abc.util.serializer.BusinessObjectsSerializer;
import com.ai.appframe2.bo.DataContainer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestUtil {

    private static final Logger log = LoggerFactory.getLogger(TestUtil.class);

    /**
     * The pair goes into getNewProperties of a fresh container, one entry per call.
     */
    public static DataContainer generateDataContainer(String key, String value) {
        DataContainer dataContainer = new DataContainer();
        dataContainer.getNewProperties().put(key, value);
        return dataContainer;
    }

    public static void printResult(Map<String, Object> result) {
        if (!log.isDebugEnabled()) {
            return;
        }

        try {
            int count = 0;
            for (Object entryObject : result.entrySet()) {
                Map.Entry entry = (Map.Entry) entryObject;
                // Format "%3d%8s%25s" right-aligns the counter in 3 columns, the label in 8 and
                // the key in 25; null values print as empty text.
                log.debug(String.format("%3d%8s%25s = %s", ++count, "Field:", entry.getKey(), entry.getValue() == null ? "" : entry.getValue()));
            }
        } catch (Exception e) {
            // A failure part way through is logged by message only and ends the dump without
            // rethrowing.
            log.error(e.getMessage());
        }
    }

    public static void printfDataContainer(DataContainer dataContainer, Object currentObject, Class<?> clazz, String interfaceKey, String method) {
        if (!log.isDebugEnabled()) {
            return;
        }

        log.debug(String.format("===================================Begin Class:" + "%s", clazz.getSimpleName()));
        log.debug(String.format("%11s%s", "Object:", currentObject.toString()));
        log.debug(String.format("%11s%s.%s", "Interface:", interfaceKey, method));
        log.debug(String.format("%11s%20s DataContainer:%s", "Class name:", clazz.getSimpleName(), BusinessObjectsSerializer.serialize(dataContainer.getProperties())));
        try {
            log.debug(String.format("===================================End   Class:" + "%s", clazz.getSimpleName()));
        } catch (Exception e) {
            log.error("printfDataContainer Exception ", e);
        }
    }

    /**
     * Has no debug-level guard, so it still iterates while log.debug discards the lines; an
     * argument that is not a DataContainer raises ClassCastException.
     */
    public static void printfDataContainerProperties(Object dataContainer) {
        int count = 0;
        for (Object entryObject : ((DataContainer) dataContainer).getProperties().entrySet()) {
            Map.Entry entry = (Map.Entry) entryObject;
            log.debug(String.format("%3d%8s%25s = %s", ++count, "Field:", entry.getKey(), entry.getValue() == null ? "" : entry.getValue()));
        }
    }

    public static void printObject(Object object) {
        if (!log.isDebugEnabled()) {
            return;
        }

        // A null object logs nothing at all, not even the Begin and End banners.
        if (null == object) {
            return;
        }

        try {
        	// An ArrayList is printed as its members one by one, with no banner for the list
        	// itself.
        	if (object instanceof ArrayList){
	        		printListObject(object);
	        		return;
          	}
        	
            log.debug(String.format("===================================Begin Object:" + "%s", object.getClass().getSimpleName()));
            log.debug(String.format("%11s%s", "Object:", object.toString()));

            Class<?> currentClazz = object.getClass();

            // Climbs from the runtime class to Object, so fields declared at every level of the
            // hierarchy are printed.
            while (currentClazz != null) {
                log.debug(String.format("%11s%s", "Class name:", currentClazz.getName()));
                // These value classes log only their class name, so their internal fields are not
                // dumped.
                switch (currentClazz.getName()) {
                    case "java.lang.String":
                    case "java.lang.Long":
                    case "java.sql.Timestamp":
                    case "java.sql.Date":
                        break;
                    default:
                        printObjectData(object, currentClazz);
                }

                currentClazz = currentClazz.getSuperclass();
            }

            log.debug(String.format("===================================End   Object:" + "%s", object.getClass().getSimpleName()));
        } catch (Exception e) {
            log.error(e.getMessage());
        }
    }

    private static void printObjectData(Object object, Class clazz) {
        try {
        	int count = 0; 
            // getDeclaredFields covers only this level of the hierarchy, private fields included;
            // the loop in printObject supplies the inherited ones.
            for (Field field : clazz.getDeclaredFields()) {
                try {
                    if ("serialVersionUID".equals(field.getName())) {
                        continue;
                    }

                    // The value is read for the exact class level being printed, through
                    // ReflectUtils.
                    Object fieldValue = ReflectUtils.getFieldValue(object, clazz, field.getName());

                       log.debug(String.format("%3d%8s%25s = %s",++count,
                                     "Field:", field.getName(), fieldValue == null ? "" : fieldValue));

                    if (null != fieldValue) {
                    	
                    	// A list field is followed element by element, and each element goes
                    	// through printObject.
                    	if (fieldValue instanceof ArrayList){
                    		printListObject(fieldValue);
                  		}
                        // Only field types whose name contains "com.ai.bss" are followed, which
                        // bounds how far the dump descends into other libraries' objects.
                        if (field.getType().getName().contains("com.ai.bss")) {
                            log.debug(String.format("-----------------------------------Begin Member Belongs to:" + "%s", object.getClass().getSimpleName()));
                            printObject(fieldValue);
                            log.debug(String.format("-----------------------------------End   Member Belongs to:" + "%s", object.getClass().getSimpleName()));
                        }
                    }
                } catch (Exception e) {
                    // A failure on one field is logged and the loop moves on to the remaining
                    // fields.
                    log.error(e.getMessage());
                }
            }
        } catch (Exception e) {
            log.error(e.getMessage());
        }
    }

    private static void printListObject(Object listObject) {
    	List list = (List)listObject;
	      for (Object member : list){
	     	 printObject(member);
	      }
    }
    
    public static synchronized Long generateID() {
        // Math.random()*900000000 lies in [0, 900000000); adding 100000000 and truncating to int
        // gives a nine-digit value from 100000000 to 999999999.
        int n = (int)((Math.random() * 900000000) + 100000000);
        return (long) n;
    }
}
