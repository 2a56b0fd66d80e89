// Stand-in for the vivo ad SDK's ad material record, which an ad session carries.
package com.vivo.mobilead.model.material;

public class AdMaterial {
}
