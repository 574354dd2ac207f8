// Stands in for the renamed HttpClient form entity (UrlEncodedFormEntity), on HttpClient's own.
package a.a.a.a.b.b;

import a.a.a.a.k_2;
import a.a.a.a.y;
import org.apache.http.client.entity.UrlEncodedFormEntity;

import java.nio.charset.Charset;
import java.util.List;

public class a_2 extends UrlEncodedFormEntity implements k_2 {

    public a_2(List<y> pairs, Charset charset) {
        super(pairs, charset);
    }
}
