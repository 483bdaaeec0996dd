// Stand-in for Apache HttpClient's client protocol exception (obfuscated name).
package b.a.a.a.b;

import java.io.IOException;

public class f_2 extends IOException {

    public f_2(String message) {
        super(message);
    }
}
