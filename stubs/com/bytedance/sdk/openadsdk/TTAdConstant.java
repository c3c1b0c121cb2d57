/* Stand-in for the TT (Pangle) ad SDK's constants: the one the project reads. */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
