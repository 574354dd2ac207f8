// Stands in for the renamed HttpClient protocol version (ProtocolVersion), on HttpClient's own.
package a.a.a.a;

import org.apache.http.ProtocolVersion;

public class ac extends ProtocolVersion {

    public ac(String protocol, int major, int minor) {
        super(protocol, major, minor);
    }
}
