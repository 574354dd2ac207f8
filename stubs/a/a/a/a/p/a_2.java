// Stands in for the renamed HttpClient argument checks (Args).
package a.a.a.a.p;

import org.apache.http.util.Args;

public final class a_2 {

    public static <T> T a(T argument, String name) {
        return Args.notNull(argument, name);
    }
}
