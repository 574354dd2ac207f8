package a.a.a.a.b.c;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NameValuePair;
import org.apache.http.ProtocolVersion;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.Configurable;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.message.HeaderGroup;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.Args;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Builds a request from the method, protocol version, headers, URI, entity or form parameters
 * and config of an existing request.
 * <p>
 * Form parameters, taken from a form-encoded entity or else from the query part of the URI,
 * become a form-encoded entity for POST and PUT requests without an entity, and are otherwise
 * appended to the request URI.
 */
public class j {

    /**
     * Stays null when built with j() until copyFrom sets it from the request line.
     */
    private String method;
    private Charset charset;
    private ProtocolVersion protocolVersion;
    private URI uri;
    private HeaderGroup headers;
    private HttpEntity entity;
    private List<NameValuePair> parameters;
    private RequestConfig config;

    j() {
        this(null);
    }

    j(final String method) {
        super();
        // Default charset, used only when build() appends parameters to the URI.
        this.charset = Consts.UTF_8;
        this.method = method;
    }

    /**
     * Creates a builder that copies the given request.
     */
    public static j fromRequest(final HttpRequest request) {
        Args.notNull(request, "HTTP request");
        return new j().copyFrom(request);
    }

    private j copyFrom(final HttpRequest request) {
        if (request == null) {
            return this;
        }

        // Method and protocol version always come from the request line, whatever the request
        // type.
        method = request.getRequestLine().getMethod();
        protocolVersion = request.getRequestLine().getProtocolVersion();

        // The header holder is reused but emptied first, so only the request's headers remain.
        if (headers == null) {
            headers = new HeaderGroup();
        }
        headers.clear();
        headers.setHeaders(request.getAllHeaders());

        // Reset so nothing left over from an earlier copy survives.
        parameters = null;
        entity = null;
        if (request instanceof HttpEntityEnclosingRequest) {

            final HttpEntity originalEntity = ((HttpEntityEnclosingRequest) request).getEntity();
            final ContentType contentType = ContentType.get(originalEntity);
            // Only an entity with the form MIME type becomes parameters; it is then
            // dropped as an entity. Any other entity is kept as is.
            if (contentType != null &&
                    contentType.getMimeType().equals(ContentType.APPLICATION_FORM_URLENCODED.getMimeType())) {

                try {
                    final List<NameValuePair> pairs = URLEncodedUtils.parse(originalEntity);
                    // An empty parse leaves parameters null, so the URI parameters are tried next.
                    if (!pairs.isEmpty()) {
                        parameters = pairs;
                    }
                } catch (final IOException ex) {
                    // an unreadable form entity is left out
                }

            } else {
                entity = originalEntity;
            }
        }

        URI originalUri;
        // Only an HttpUriRequest gives its URI directly; any other request's URI string is parsed,
        // and URI.create throws IllegalArgumentException on bad syntax.
        if (request instanceof HttpUriRequest) {
            originalUri = ((HttpUriRequest) request).getURI();
        } else {
            originalUri = URI.create(request.getRequestLine().getUri());
        }

        final URIBuilder urlBuilder = new URIBuilder(originalUri);
        // URI parameters are used only when the entity gave none, so entity parameters win when
        // both exist.
        if (this.parameters == null) {
            final List<NameValuePair> originalParams = urlBuilder.getQueryParams();
            if (!originalParams.isEmpty()) {
                this.parameters = originalParams;
                urlBuilder.clearParameters();
            } else {
                this.parameters = null;
            }
        }
        try {
            this.uri = urlBuilder.build();
        } catch (final URISyntaxException ex) {
            // If the URI cannot be rebuilt, the original is kept unchanged.
            this.uri = originalUri;
        }

        if (request instanceof Configurable) {
            // Only a Configurable request carries a config; otherwise build() sets a null config.
            this.config = ((Configurable) request).getConfig();
        } else {
            this.config = null;
        }
        return this;
    }

    /**
     * Builds the request.
     */
    public HttpUriRequest build() {
        // A missing URI becomes "/".
        URI uriNotNull = this.uri != null ? this.uri : URI.create("/");
        HttpEntity entityCopy = this.entity;
        if (!(this.parameters == null || this.parameters.isEmpty())) {
            // POST or PUT with no entity sends the parameters as the body. Every other case
            // appends them to the URI using the builder's charset.
            if (entityCopy == null && ("POST".equalsIgnoreCase(this.method) || "PUT".equalsIgnoreCase(this.method))) {
                entityCopy = new UrlEncodedFormEntity(this.parameters, HTTP.DEF_CONTENT_CHARSET);
            } else {
                try {
                    uriNotNull = new URIBuilder(uriNotNull).setCharset(this.charset).addParameters(this.parameters).build();
                } catch (URISyntaxException ex) {
                    // the URI is used without the parameters
                }
            }
        }

        HttpRequestBase result;
        // The request type follows entity presence: no entity gives MethodRequest, otherwise
        // EntityMethodRequest.
        if (entityCopy == null) {
            result = new MethodRequest(this.method);
        } else {
            EntityMethodRequest m = new EntityMethodRequest(this.method);
            m.setEntity(entityCopy);
            result = m;
        }
        result.setProtocolVersion(this.protocolVersion);
        result.setURI(uriNotNull);

        if (this.headers != null) {
            result.setHeaders(this.headers.getAllHeaders());
        }

        result.setConfig(this.config);
        return result;
    }

    /**
     * Sets the request URI.
     */
    public j setUri(URI uri) {
        this.uri = uri;
        return this;
    }

    /**
     * getMethod() returns the method name given at construction.
     */
    static class MethodRequest extends HttpRequestBase {

        private final String method;

        MethodRequest(final String method) {
            super();
            this.method = method;
        }

        @Override
        public String getMethod() {
            return this.method;
        }

    }

    /**
     * Same as MethodRequest, but able to carry an entity.
     */
    static class EntityMethodRequest extends HttpEntityEnclosingRequestBase {

        private final String method;

        EntityMethodRequest(final String method) {
            super();
            this.method = method;
        }

        @Override
        public String getMethod() {
            return this.method;
        }

    }

}
