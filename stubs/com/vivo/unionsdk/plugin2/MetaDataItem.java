// Stand-in for the vivo Union SDK's manifest meta-data record: a meta-data name and the value it must have.
package com.vivo.unionsdk.plugin2;

public class MetaDataItem extends ComponentEntry {
    private final String value;

    public MetaDataItem(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
