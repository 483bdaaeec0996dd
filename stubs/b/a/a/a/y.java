// Stand-in for Apache HttpClient's name/value pair (obfuscated name).
package b.a.a.a;

public interface y {

    /** The name. */
    String a();

    /** The value. */
    String b();
}
