package org.ksoap2.serialization;

import java.io.IOException;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Stand-in for ksoap2's SoapSerializationEnvelope: writes the request bodyOut in a SOAP envelope
 * (version 120 is SOAP 1.2, else 1.1) and reads the answer's result back.
 */
public class SoapSerializationEnvelope {

    public static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";

    /** .NET style: the request's values carry its namespace */
    public boolean dotNet;
    /** the request, a SoapObject */
    public Object bodyOut;
    public final String env;

    private SoapPrimitive result;
    private boolean fault;

    public SoapSerializationEnvelope(int version) {
        env = version == 120 ? SOAP12 : SOAP11;
    }

    public void write(XmlSerializer xml) throws IOException {
        SoapObject request = (SoapObject) bodyOut;
        String valueNamespace = dotNet ? request.namespace : "";
        xml.setPrefix("soap", env);
        xml.setPrefix("n0", request.namespace);
        xml.startTag(env, "Envelope").startTag(env, "Body").startTag(request.namespace, request.name);
        for (Map.Entry<String, Object> property : request.properties.entrySet()) {
            xml.startTag(valueNamespace, property.getKey());
            if (property.getValue() != null) {
                xml.text(property.getValue().toString());
            }
            xml.endTag(valueNamespace, property.getKey());
        }
        xml.endTag(request.namespace, request.name).endTag(env, "Body").endTag(env, "Envelope");
    }

    /**
     * Takes the text of the first element inside the answer element of the Body, or the Fault.
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        result = null;
        fault = false;
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (parser.getDepth() == 3 && parser.getName().equals("Fault")) {
                fault = true;
            } else if (!fault && result == null && parser.getDepth() == 4) {
                result = new SoapPrimitive(parser.nextText());
            }
        }
    }

    /**
     * The answer's result; throws when the answer was a fault or held no result.
     */
    public Object getResponse() throws IOException {
        if (fault) {
            throw new IOException("SOAP fault");
        }
        if (result == null) {
            throw new IOException("no result in the answer");
        }
        return result;
    }
}
