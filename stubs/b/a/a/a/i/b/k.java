// Stand-in for Apache HttpClient's default client (obfuscated name): it sends the request with
// java.net.HttpURLConnection and hands back the server's answer.
package b.a.a.a.i.b;

import b.a.a.a.b.c.h;
import b.a.a.a.b.f_2;
import b.a.a.a.b.j;
import b.a.a.a.n;
import b.a.a.a.s;

import java.io.ByteArrayOutputStream;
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
                copy(request.getEntity().f(), out);
                out.close();
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                copy(in, body);
                in.close();
            }
            return new s(new n(body.toByteArray()));
        } finally {
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        for (int count; (count = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, count);
        }
    }
}
