// Stand-in for the VTC SDK constants: the stop event's name.
package com.dorbetor.intecom.vtc.common;

public class c {

    public static final String j = "stop_app";
}
