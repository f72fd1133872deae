// Stand-in for the VTC SDK action types.
package com.dorbetor.intecom.vtc.enums;

public enum a {
    TRACKING
}
