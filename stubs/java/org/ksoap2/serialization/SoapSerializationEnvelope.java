// Stand-in for the ksoap2-android library's org.ksoap2.serialization.SoapSerializationEnvelope (no
// registry here serves ksoap2): holds the outgoing SoapObject (bodyOut), writes it as a SOAP 1.1
// envelope, and takes the reply's body (bodyIn: a SoapObject, or a SoapFault).
package org.ksoap2.serialization;

import org.ksoap2.SoapFault;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope {

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public int version;
    public Object bodyOut;
    public Object bodyIn;
    /** .NET style: the request's parameters are written in the method's namespace. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The request envelope as XML text (used by the stand-in HttpTransportSE). */
    public String write() {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        // The version given to the constructor is stored but never read here, so the envelope
        // always uses the SOAP 1.1 namespace; ksoap2 writes a VER12 envelope in the SOAP 1.2
        // namespace instead.
        sb.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"")
                .append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"").append(ENV).append("\">");
        sb.append("<soap:Body>");
        if (bodyOut instanceof SoapObject) {
            writeObject(sb, (SoapObject) bodyOut, true);
        }
        sb.append("</soap:Body></soap:Envelope>");
        return sb.toString();
    }

    private void writeObject(StringBuilder sb, SoapObject object, boolean top) {
        sb.append("<").append(object.getName());
        if (top || dotNet) {
            sb.append(" xmlns=\"").append(escape(object.getNamespace())).append("\"");
        }
        sb.append(">");
        for (int i = 0; i < object.getPropertyCount(); i++) {
            Object value = object.getProperty(i);
            if (value instanceof SoapObject) {
                writeObject(sb, (SoapObject) value, false);
            } else {
                String name = object.getPropertyName(i);
                sb.append("<").append(name);
                if (!dotNet) {
                    sb.append(" xmlns=\"\"");
                }
                if (value == null) {
                    sb.append(" xsi:nil=\"true\" />");
                } else {
                    // Values go out as bare text with no xsi:type attribute, whereas ksoap2 adds
                    // one unless implicitTypes is set.
                    sb.append(">").append(escape(value.toString())).append("</").append(name).append(">");
                }
            }
        }
        sb.append("</").append(object.getName()).append(">");
    }

    /** Parses a reply envelope into bodyIn (used by the stand-in HttpTransportSE). */
    public void parse(byte[] reply) throws IOException {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(reply));
        } catch (Exception e) {
            throw new IOException("Not a SOAP reply: " + e.getMessage(), e);
        }
        Element body = null;
        for (Element child : children(document.getDocumentElement())) {
            if ("Body".equals(localName(child))) {
                body = child;
            }
        }
        if (body == null) {
            throw new IOException("SOAP reply without a Body");
        }
        List<Element> content = children(body);
        if (content.isEmpty()) {
            bodyIn = null;
            return;
        }
        Element first = content.get(0);
        if ("Fault".equals(localName(first))) {
            String code = null, string = null;
            for (Element child : children(first)) {
                if ("faultcode".equals(localName(child))) code = child.getTextContent();
                if ("faultstring".equals(localName(child))) string = child.getTextContent();
            }
            bodyIn = new SoapFault(code, string);
        } else {
            bodyIn = readObject(first);
        }
    }

    private SoapObject readObject(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), localName(element));
        for (Element child : children(element)) {
            if (children(child).isEmpty()) {
                object.addProperty(localName(child), new SoapPrimitive(child.getNamespaceURI(), localName(child), child.getTextContent()));
            } else {
                object.addProperty(localName(child), readObject(child));
            }
        }
        return object;
    }

    private static List<Element> children(Element parent) {
        List<Element> list = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                list.add((Element) node);
            }
        }
        return list;
    }

    private static String localName(Element element) {
        return element.getLocalName() != null ? element.getLocalName() : element.getTagName();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
