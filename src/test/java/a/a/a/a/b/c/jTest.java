/*
 * Tests the builder returned by j.fromRequest by copying requests and inspecting build(). The
 * method, protocol version, headers and RequestConfig must carry over. The query and the entity
 * must be split between the URI and the body according to the method and the entity type.
 */
package a.a.a.a.b.c;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.ProtocolVersion;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.Configurable;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.junit.Test;

import java.net.URI;
import java.util.Arrays;

public class jTest {

    /**
     * Uses the entity-enclosing subclass only when an entity is given. HTTP/1.0 differs from the
     * usual HTTP/1.1, so the assertions can tell that the version was copied and not defaulted.
     */
    private static HttpRequestBase request(String method, String uri, HttpEntity entity) {
        HttpRequestBase r = entity == null ? new j.MethodRequest(method) : new j.EntityMethodRequest(method);
        if (entity != null) {
            ((HttpEntityEnclosingRequestBase) r).setEntity(entity);
        }
        r.setProtocolVersion(new ProtocolVersion("HTTP", 1, 0));
        r.setURI(URI.create(uri));
        return r;
    }

    @Test
    public void postQueryBecomesFormBody() throws Exception {
        // A POST with a query and no entity. The query must leave the URI and become a form body.
        // "x%20y" is decoded to "x y" and form-encoded again as "x+y", with UrlEncodedFormEntity's
        // default ISO-8859-1 charset in the content type.
        HttpRequestBase post = request("POST", "http://host/path?a=1&b=x%20y", null);
        Header[] headers = {new BasicHeader("X-A", "1"), new BasicHeader("X-B", "2")};
        post.setHeaders(headers);
        RequestConfig config = RequestConfig.custom().build();
        post.setConfig(config);

        HttpUriRequest copy = j.fromRequest(post).build();

        assertEquals("POST", copy.getRequestLine().getMethod());
        assertEquals(new ProtocolVersion("HTTP", 1, 0), copy.getRequestLine().getProtocolVersion());
        assertArrayEquals(headers, copy.getAllHeaders());
        assertEquals(URI.create("http://host/path"), copy.getURI());
        // assertSame requires the same RequestConfig object, not an equal copy.
        assertSame(config, ((Configurable) copy).getConfig());
        HttpEntity body = ((HttpEntityEnclosingRequest) copy).getEntity();
        assertEquals("application/x-www-form-urlencoded; charset=ISO-8859-1", body.getContentType().getValue());
        assertEquals("a=1&b=x+y", EntityUtils.toString(body));

        // The built request copies again: its form body's pairs become the new body.
        HttpUriRequest again = j.fromRequest(copy).setUri(URI.create("http://other/x")).build();
        assertEquals(URI.create("http://other/x"), again.getURI());
        assertEquals("a=1&b=x+y", EntityUtils.toString(((HttpEntityEnclosingRequest) again).getEntity()));
    }

    @Test
    public void parametersAndEntities() throws Exception {
        // A form entity's pairs become the parameters; for a GET they go into the URI (UTF-8).
        HttpEntity form = new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair("q", "\u00e9")), ISO_8859_1);
        HttpUriRequest get = j.fromRequest(request("GET", "http://h/p?x=1", form)).build();
        assertFalse(get instanceof HttpEntityEnclosingRequest);
        assertEquals(URI.create("http://h/p?x=1&q=%C3%A9"), get.getURI());

        // A GET's query parameters are put back into its URI.
        assertEquals(URI.create("http://h/p?a=1&b=2"),
                j.fromRequest(request("GET", "http://h/p?a=1&b=2", null)).build().getURI());

        // A non-form entity is kept, and the query stays in the URI.
        StringEntity text = new StringEntity("{\"a\":1}", UTF_8);
        HttpUriRequest put = j.fromRequest(request("PUT", "http://h/p?a=1", text)).build();
        // A non-form entity must be passed on as the same object, not re-encoded.
        assertSame(text, ((HttpEntityEnclosingRequest) put).getEntity());
        assertEquals(URI.create("http://h/p?a=1"), put.getURI());

        // If no exception is thrown, assertTrue(false) fails the test. The exception message must
        // mention "HTTP request".
        try {
            j.fromRequest(null);
            assertTrue("fromRequest(null) accepted", false);
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("HTTP request"));
        }
    }
}
