// Stand-in for the ksoap2-android library's org.ksoap2.SoapFault (no registry here serves ksoap2):
// the fault a SOAP 1.1 reply carries, put in SoapSerializationEnvelope.bodyIn in place of the result.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    public String faultcode;
    public String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'";
    }
}
