// Stand-in for the ArcGIS Runtime SDK (a map renderer, not served here): only what the app calls.
package com.esri.arcgisruntime;

public class ArcGISRuntimeEnvironment {

    /**
     * Accepts no key: the map runs as the SDK runs unlicensed.
     */
    public static void setLicense(String licenseKey) {
    }
}
