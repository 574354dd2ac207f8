// Stands in for the renamed HttpClient request interface (HttpRequest): its request line and headers.
package a.a.a.a;

import org.apache.http.Header;

public interface q {

    ae h();

    Header[] e();
}
