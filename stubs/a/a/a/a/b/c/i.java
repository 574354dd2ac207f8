// Stands in for the renamed HttpClient request with a URI (HttpUriRequest).
package a.a.a.a.b.c;

import a.a.a.a.q;

import java.net.URI;

public interface i extends q {

    URI k();
}
