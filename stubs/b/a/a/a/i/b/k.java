// Stand-in for Apache HttpClient's default client (obfuscated name): it sends the request with
// java.net.HttpURLConnection and hands back the server's answer.
package b.a.a.a.i.b;

import b.a.a.a.b.c.h;
import b.a.a.a.b.f_2;
import b.a.a.a.b.j;
import b.a.a.a.n;
import b.a.a.a.s;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;

public class k implements j {

    public s a(h request) throws IOException {
        URLConnection opened = request.getUri().toURL().openConnection();
        if (!(opened instanceof HttpURLConnection)) {
            throw new f_2("Not an HTTP address: " + request.getUri());
        }
        HttpURLConnection connection = (HttpURLConnection) opened;
        try {
            connection.setRequestMethod("POST");
            if (request.getEntity() != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                request.getEntity().f().transferTo(out);
                out.close();
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] body = in == null ? new byte[0] : in.readAllBytes();
            return new s(new n(body));
        } finally {
            connection.disconnect();
        }
    }
}
