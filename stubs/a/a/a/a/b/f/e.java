// Stands in for the renamed HttpClient form parser (URLEncodedUtils): the pairs of a form entity.
package a.a.a.a.b.f;

import a.a.a.a.k_2;
import a.a.a.a.y;
import org.apache.http.client.utils.URLEncodedUtils;

import java.io.IOException;
import java.util.List;

public final class e {

    public static List<y> a(k_2 entity) throws IOException {
        return y.a(URLEncodedUtils.parse(entity));
    }
}
