// Stands in for the renamed HttpClient URI builder (URIBuilder), on HttpClient's own.
package a.a.a.a.b.f;

import a.a.a.a.y;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URIBuilder;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class c {

    private final URIBuilder builder;

    public c(URI uri) {
        builder = new URIBuilder(uri);
    }

    public List<y> f() {
        return y.a(builder.getQueryParams());
    }

    public c b() {
        builder.clearParameters();
        return this;
    }

    public c a(Charset charset) {
        builder.setCharset(charset);
        return this;
    }

    public c a(List<y> pairs) {
        builder.addParameters(new ArrayList<NameValuePair>(pairs));
        return this;
    }

    public URI a() throws URISyntaxException {
        return builder.build();
    }
}
