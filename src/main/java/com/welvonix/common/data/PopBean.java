package com.welvonix.common.data;

/**
 * A row of PopWindowView: the text shown and the code the caller stores when it is picked.
 */
public class PopBean {
    private String name;
    private int id;

    public PopBean(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
