// Stand-in for an obfuscated library singleton (package K3, not identified): the app reads only its static
// instance d, as the target of ActionDispatcher's no-argument constructor, which no code calls.
package K3;

public final class b_2 {
    public static final b_2 d = new b_2();

    private b_2() {
    }
}
