// Stand-in for the Union SDK's constants: the pages it can jump to.
package com.vivo.unionsdk.open;

public class VivoConstants {
    public enum JumpType {
        FORUM, SECRETARY
    }
}
