// Stand-in for AppFrame2's XMLHelper (host framework): reads the services XML on the class path,
// services.xml or the file named by the system property appframe.services.
package com.ai.appframe2.complex.xml;

import com.ai.appframe2.complex.xml.cfg.daos.Dao;
import com.ai.appframe2.complex.xml.cfg.defaults.Property;
import com.ai.appframe2.complex.xml.cfg.services.Service;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XMLHelper {

    private static XMLHelper instance;

    private final Document document;

    private XMLHelper() throws Exception {
        String file = System.getProperty("appframe.services", "services.xml");
        try (InputStream is = XMLHelper.class.getClassLoader().getResourceAsStream(file)) {
            if (is == null) {
                throw new IllegalStateException(file + " not found on the class path");
            }
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
        }
    }

    public static synchronized XMLHelper getInstance() throws Exception {
        if (instance == null) {
            instance = new XMLHelper();
        }
        return instance;
    }

    public Service[] getServices() {
        NodeList nodes = document.getElementsByTagName("service");
        Service[] services = new Service[nodes.getLength()];
        for (int i = 0; i < services.length; i++) {
            Element element = (Element) nodes.item(i);
            services[i] = new Service(element.getAttribute("id"), propertys(element));
        }
        return services;
    }

    public Dao[] getDaos() {
        NodeList nodes = document.getElementsByTagName("dao");
        Dao[] daos = new Dao[nodes.getLength()];
        for (int i = 0; i < daos.length; i++) {
            Element element = (Element) nodes.item(i);
            daos[i] = new Dao(element.getAttribute("id"), propertys(element));
        }
        return daos;
    }

    private static Property[] propertys(Element element) {
        NodeList nodes = element.getElementsByTagName("property");
        Property[] propertys = new Property[nodes.getLength()];
        for (int i = 0; i < propertys.length; i++) {
            Element property = (Element) nodes.item(i);
            propertys[i] = new Property(property.getAttribute("name"), property.getAttribute("value"));
        }
        return propertys;
    }
}
