// Stands in for the renamed HttpClient base request (HttpRequestBase): version, URI, headers, config.
package a.a.a.a.b.c;

import a.a.a.a.ac;
import a.a.a.a.ae;
import a.a.a.a.b.a.a_2;
import a.a.a.a.k.r;
import org.apache.http.Header;

import java.net.URI;

public abstract class h implements i, d {

    private final r headers = new r();
    private ac version;
    private URI uri;
    private a_2 config;

    public abstract String a();

    public void a(ac version) {
        this.version = version;
    }

    public void a(URI uri) {
        this.uri = uri;
    }

    public void a(Header[] headers) {
        this.headers.a(headers);
    }

    public void a(a_2 config) {
        this.config = config;
    }

    @Override
    public ae h() {
        return new ae(a(), version, uri != null ? uri.toASCIIString() : "/");
    }

    @Override
    public Header[] e() {
        return headers.b();
    }

    @Override
    public URI k() {
        return uri;
    }

    @Override
    public a_2 f_() {
        return config;
    }
}
