// Stand-in for Apache HttpClient's entity: a body whose f() is its stream.
package b.a.a.a;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class n {
    protected byte[] content;

    public n(byte[] content) {
        this.content = content;
    }

    /** The body's stream. */
    public InputStream f() {
        return new ByteArrayInputStream(content);
    }
}
