// Stand-in for the vivo ad SDK's server settings. The ad server's address is hidden; this build points the ad request
// at this machine.
package com.vivo.mobilead.model;

public class ApiConfig {
    public static final String REQUEST_URL = "http://localhost/";
}
