// Stand-in for Apache HttpClient's POST request (obfuscated name).
package b.a.a.a.b.c;

import b.a.a.a.n;

import java.net.URI;

public class h {
    private final URI uri;
    private n entity;

    public h(URI uri) {
        this.uri = uri;
    }

    /** Sets the body. */
    public void a(n entity) {
        this.entity = entity;
    }

    public URI getUri() {
        return uri;
    }

    public n getEntity() {
        return entity;
    }
}
