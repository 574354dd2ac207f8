// Stands in for the renamed HttpClient request line (RequestLine): method, protocol version, URI string.
package a.a.a.a;

public class ae {

    private final String method;
    private final ac version;
    private final String uri;

    public ae(String method, ac version, String uri) {
        this.method = method;
        this.version = version;
        this.uri = uri;
    }

    public String a() {
        return method;
    }

    public ac b() {
        return version;
    }

    public String c() {
        return uri;
    }
}
