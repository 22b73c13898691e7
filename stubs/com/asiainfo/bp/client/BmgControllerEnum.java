// Stand-in for the BMG server client's controller names: each names one list of entities in the stand-in's data file.
package com.asiainfo.bp.client;

public enum BmgControllerEnum {
    domain, bizIdentifier, tenant, ability
}
