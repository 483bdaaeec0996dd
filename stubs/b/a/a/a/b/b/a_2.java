// Stand-in for Apache HttpClient's URL-encoded form entity (obfuscated name).
package b.a.a.a.b.b;

import b.a.a.a.n;
import b.a.a.a.y;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class a_2 extends n {

    public a_2(List<y> params) throws UnsupportedEncodingException {
        super(null);
        StringBuilder form = new StringBuilder();
        for (y param : params) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(param.a(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.b(), "UTF-8"));
        }
        content = form.toString().getBytes("UTF-8");
    }
}
