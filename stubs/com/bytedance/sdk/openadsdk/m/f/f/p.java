// Stand-in for the Pangle SDK's ad object that a click bridge passes on.
package com.bytedance.sdk.openadsdk.m.f.f;

public class p {
}
