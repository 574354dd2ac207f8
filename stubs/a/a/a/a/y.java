// Stands in for the renamed HttpClient name/value pair (NameValuePair), on HttpClient's own.
package a.a.a.a;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

public class y extends BasicNameValuePair {

    public y(String name, String value) {
        super(name, value);
    }

    public static List<y> a(List<NameValuePair> pairs) {
        List<y> list = new ArrayList<>(pairs.size());
        for (NameValuePair p : pairs) {
            list.add(new y(p.getName(), p.getValue()));
        }
        return list;
    }
}
