// Stands in for the renamed HttpClient header group (HeaderGroup), on HttpClient's own.
package a.a.a.a.k;

import org.apache.http.Header;
import org.apache.http.message.HeaderGroup;

public class r {

    private final HeaderGroup group = new HeaderGroup();

    public void a() {
        group.clear();
    }

    public void a(Header[] headers) {
        group.setHeaders(headers);
    }

    public Header[] b() {
        return group.getAllHeaders();
    }
}
