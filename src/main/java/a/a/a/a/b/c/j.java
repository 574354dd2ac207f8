package a.a.a.a.b.c;

import a.a.a.a.ac;
import a.a.a.a.c_2;
import a.a.a.a.k.r;
import a.a.a.a.k_2;
import a.a.a.a.l_2;
import a.a.a.a.q;
import a.a.a.a.y;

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
    private ac protocolVersion;
    private URI uri;
    private r headers;
    private k_2 entity;
    private List<y> parameters;
    private a.a.a.a.b.a.a_2 config;

    j() {
        this(null);
    }

    j(final String method) {
        super();
        // Default charset, used only when build() appends parameters to the URI.
        this.charset = c_2.a;
        this.method = method;
    }

    /**
     * Creates a builder that copies the given request.
     */
    public static j fromRequest(final q request) {
        a.a.a.a.p.a_2.a(request, "HTTP request");
        final j builder = new j().copyFrom(request);
        return builder;
    }

    private j copyFrom(final q request) {
        if (request == null) {
            return this;
        }

        // Method and protocol version always come from the request line, whatever the request
        // type.
        method = request.h().a();
        protocolVersion = request.h().b();

        // The header holder is reused but emptied first, so only the request's headers remain.
        if (headers == null) {
            headers = new r();
        }
        headers.a();
        headers.a(request.e());

        // Reset so nothing left over from an earlier copy survives.
        parameters = null;
        entity = null;
        if (request instanceof l_2) {

            final k_2 originalEntity = ((l_2) request).c();
            final a.a.a.a.g.e contentType = a.a.a.a.g.e.a(originalEntity);
            // Only an entity whose MIME type equals that of e.b becomes parameters; it is then
            // dropped as an entity. Any other entity is kept as is.
            if (contentType != null &&
                    contentType.a().equals(a.a.a.a.g.e.b.a())) {

                try {
                    final List<y> pairs = a.a.a.a.b.f.e.a(originalEntity);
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
        // Only an i request gives its URI directly; any other request's URI string is parsed, and
        // URI.create throws IllegalArgumentException on bad syntax.
        if (request instanceof i) {
            originalUri = ((i) request).k();
        } else {
            originalUri = URI.create(request.h().c());
        }

        final a.a.a.a.b.f.c urlBuilder = new a.a.a.a.b.f.c(originalUri);
        // URI parameters are used only when the entity gave none, so entity parameters win when
        // both exist.
        if (this.parameters == null) {
            final List<y> originalParams = urlBuilder.f();
            if (!originalParams.isEmpty()) {
                this.parameters = originalParams;
                urlBuilder.b();
            } else {
                this.parameters = null;
            }
        }
        try {
            this.uri = urlBuilder.a();
        } catch (final URISyntaxException ex) {
            // If the URI cannot be rebuilt, the original is kept unchanged.
            this.uri = originalUri;
        }

        if (request instanceof d) {
            // Only a d request carries a config; otherwise build() sets a null config.
            this.config = ((d) request).f_();
        } else {
            this.config = null;
        }
        return this;
    }

    /**
     * Builds the request.
     */
    public i build() {
        // A missing URI becomes "/".
        URI uriNotNull = this.uri != null ? this.uri : URI.create("/");
        k_2 entityCopy = this.entity;
        if (!(this.parameters == null || this.parameters.isEmpty())) {
            // POST or PUT with no entity sends the parameters as the body. Every other case
            // appends them to the URI using the builder's charset.
            if (entityCopy == null && ("POST".equalsIgnoreCase(this.method) || "PUT".equalsIgnoreCase(this.method))) {
                entityCopy = new a.a.a.a.b.b.a_2(this.parameters, a.a.a.a.n.d.a_5);
            } else {
                try {
                    uriNotNull = new a.a.a.a.b.f.c(uriNotNull).a(this.charset).a(this.parameters).a();
                } catch (URISyntaxException ex) {
                    // the URI is used without the parameters
                }
            }
        }

        h result;
        // The request type follows entity presence: no entity gives MethodRequest, otherwise
        // EntityMethodRequest.
        if (entityCopy == null) {
            result = new MethodRequest(this.method);
        } else {
            EntityMethodRequest m = new EntityMethodRequest(this.method);
            m.a(entityCopy);
            result = m;
        }
        result.a(this.protocolVersion);
        result.a(uriNotNull);

        r headersCopy = this.headers;
        if (headersCopy != null) {
            result.a(headersCopy.b());
        }

        result.a(this.config);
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
     * a() returns the method name given at construction.
     */
    static class MethodRequest extends h {

        private final String method;

        MethodRequest(final String method) {
            super();
            this.method = method;
        }

        @Override
        public String a() {
            return this.method;
        }

    }

    /**
     * Same as MethodRequest, but able to carry an entity.
     */
    static class EntityMethodRequest extends e {

        private final String method;

        EntityMethodRequest(final String method) {
            super();
            this.method = method;
        }

        @Override
        public String a() {
            return this.method;
        }

    }

}
