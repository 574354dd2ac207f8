// Stands in for the renamed HttpClient charset constants (Consts): a is UTF-8.
package a.a.a.a;

import org.apache.http.Consts;

import java.nio.charset.Charset;

public final class c_2 {

    public static final Charset a = Consts.UTF_8;
}
