/*
 * Immutable id and name pair for one county or district, set once by the constructor and read back
 * through the two getters.
 */
package com.lannozo.hggovernment.entity;

import java.io.Serializable;

/**
 * 县市区
 */
public class County implements Serializable {

    private int id;
    private String contyName;

    public County(int id, String contyName) {
        this.id = id;
        this.contyName = contyName;
    }

    public int getId() {
        return id;
    }

    public String getContyName() {
        return contyName;
    }
}
