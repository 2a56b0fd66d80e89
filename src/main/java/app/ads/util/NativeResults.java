package app.ads.util;

import yaq.gdtadv;

// Values are supplied by the gdtadv native bridge.
public class NativeResults {
    public static int getIntResult(){
        return  gdtadv.getIresult(378,1);
    }

    public static final String getStringResult(){
        return (String) yaq.gdtadv.getobjresult(374,1);

    }
}
