// Stands in for the renamed HttpClient protocol constants (HTTP): a_5 is the default content charset.
package a.a.a.a.n;

import org.apache.http.protocol.HTTP;

import java.nio.charset.Charset;

public final class d {

    public static final Charset a_5 = HTTP.DEF_CONTENT_CHARSET;
}
