// Stand-in for com.dravera.pas.services.core.logic.beans.LocationInformationBean (outside component): where a compiled instance comes from.
package com.dravera.pas.services.core.logic.beans;

public class LocationInformationBean {
    private final String id;
    private final String pouName;
    private final String description;
    private final String address;

    public LocationInformationBean(String id, String pouName, String description, String address) {
        this.id = id;
        this.pouName = pouName;
        this.description = description;
        this.address = address;
    }

    @Override
    public String toString() {
        return pouName + " " + address + (id.isEmpty() ? "" : " id=" + id) + (description.isEmpty() ? "" : " " + description);
    }
}
