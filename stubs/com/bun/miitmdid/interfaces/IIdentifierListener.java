// Stand-in for the MSA OAID SDK's listener: told whether ids are supported and given the supplier.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
