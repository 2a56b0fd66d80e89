// Stand-in for the Pangle SDK's bridge type: one side of a call that passes a numbered event and its values.
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
    <T> T call(int type, ValueSet valueSet, Class<T> returnType);

    ValueSet values();
}
