// Stand-in for Apache HttpClient's response (obfuscated name).
package b.a.a.a;

public class s {
    private final n entity;

    public s(n entity) {
        this.entity = entity;
    }

    /** The body. */
    public n b() {
        return entity;
    }
}
