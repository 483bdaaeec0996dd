// Stand-in for Apache HttpClient's basic name/value pair (obfuscated name).
package b.a.a.a.k;

import b.a.a.a.y;

public class l implements y {
    private final String name;
    private final String value;

    public l(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String a() {
        return name;
    }

    public String b() {
        return value;
    }
}
