package m.a.e;

import java.io.IOException;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Stand-in for ksoap2's SoapSerializationEnvelope under its shrunk name: writes the request b in a
 * SOAP envelope (version 120 is SOAP 1.2, else 1.1) and reads the answer's result back.
 */
public class j_2 {

    public static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";

    /** .NET style: the request's values carry its namespace */
    public boolean m_3;
    /** the request, an h_2 */
    public Object b;
    public final String env;

    private i_2 result;
    private boolean fault;

    public j_2(int version) {
        env = version == 120 ? SOAP12 : SOAP11;
    }

    public void write(XmlSerializer xml) throws IOException {
        h_2 request = (h_2) b;
        String valueNamespace = m_3 ? request.namespace : "";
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
                result = new i_2(parser.nextText());
            }
        }
    }

    /**
     * The answer's result; throws when the answer was a fault or held no result.
     */
    public Object g() throws IOException {
        if (fault) {
            throw new IOException("SOAP fault");
        }
        if (result == null) {
            throw new IOException("no result in the answer");
        }
        return result;
    }
}
