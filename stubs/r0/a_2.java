// Stand-in for androidx.room.EmptyResultSetException under its obfuscated name: thrown when a
// query that must return a row returns none.
package r0;

public class a_2 extends RuntimeException {
    public a_2(String message) {
        super(message);
    }
}
