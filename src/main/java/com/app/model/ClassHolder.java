/*
 * Holds a public Class array field that starts out empty.
 */
package com.app.model;

public class ClassHolder {
    public Class[] clzz = new Class[]{};
}
