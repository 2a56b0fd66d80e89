// Stand-in for the vivo Union SDK's manifest component record: a component's class name.
package com.vivo.unionsdk.plugin2;

public class ComponentEntry {
    private final String name;

    public ComponentEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
