// Stand-in for the MSA OAID SDK's id supplier: the OAID and VAID it read.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();
}
