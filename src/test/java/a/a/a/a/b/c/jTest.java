package a.a.a.a.b.c;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import a.a.a.a.ac;
import a.a.a.a.b.a.a_2;
import a.a.a.a.k_2;
import a.a.a.a.l_2;
import a.a.a.a.y;
import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.junit.Test;

import java.net.URI;
import java.util.Arrays;

public class jTest {

    static class Text extends StringEntity implements k_2 {
        Text(String s) {
            super(s, "UTF-8");
        }
    }

    private static h request(String method, String uri, k_2 entity) {
        h r = entity == null ? new j.MethodRequest(method) : new j.EntityMethodRequest(method);
        if (entity != null) {
            ((e) r).a(entity);
        }
        r.a(new ac("HTTP", 1, 0));
        r.a(URI.create(uri));
        return r;
    }

    @Test
    public void postQueryBecomesFormBody() throws Exception {
        h post = request("POST", "http://host/path?a=1&b=x%20y", null);
        Header[] headers = {new BasicHeader("X-A", "1"), new BasicHeader("X-B", "2")};
        post.a(headers);
        a_2 config = new a_2();
        post.a(config);

        i copy = j.fromRequest(post).build();

        assertEquals("POST", copy.h().a());
        assertEquals(new ac("HTTP", 1, 0), copy.h().b());
        assertArrayEquals(headers, copy.e());
        assertEquals(URI.create("http://host/path"), copy.k());
        assertSame(config, ((d) copy).f_());
        k_2 body = ((l_2) copy).c();
        assertEquals("application/x-www-form-urlencoded; charset=ISO-8859-1", body.getContentType().getValue());
        assertEquals("a=1&b=x+y", EntityUtils.toString(body));

        // The built request copies again: its form body's pairs become the new body.
        i again = j.fromRequest(copy).setUri(URI.create("http://other/x")).build();
        assertEquals(URI.create("http://other/x"), again.k());
        assertEquals("a=1&b=x+y", EntityUtils.toString(((l_2) again).c()));
    }

    @Test
    public void parametersAndEntities() throws Exception {
        // A form entity's pairs become the parameters; for a GET they go into the URI (UTF-8).
        k_2 form = new a.a.a.a.b.b.a_2(Arrays.asList(new y("q", "\u00e9")), a.a.a.a.n.d.a_5);
        i get = j.fromRequest(request("GET", "http://h/p?x=1", form)).build();
        assertFalse(get instanceof l_2);
        assertEquals(URI.create("http://h/p?x=1&q=%C3%A9"), get.k());

        // A GET's query parameters are put back into its URI.
        assertEquals(URI.create("http://h/p?a=1&b=2"),
                j.fromRequest(request("GET", "http://h/p?a=1&b=2", null)).build().k());

        // A non-form entity is kept, and the query stays in the URI.
        Text text = new Text("{\"a\":1}");
        i put = j.fromRequest(request("PUT", "http://h/p?a=1", text)).build();
        assertSame(text, ((l_2) put).c());
        assertEquals(URI.create("http://h/p?a=1"), put.k());

        try {
            j.fromRequest(null);
            assertTrue("fromRequest(null) accepted", false);
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("HTTP request"));
        }
    }
}
