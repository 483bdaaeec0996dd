// Stand-in for Apache HttpClient's client interface (obfuscated name).
package b.a.a.a.b;

import b.a.a.a.b.c.h;
import b.a.a.a.s;

import java.io.IOException;

public interface j {

    /** Sends the request and gives the response. */
    s a(h request) throws IOException;
}
