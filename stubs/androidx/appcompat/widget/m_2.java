// Stand-in for an unidentified androidx.appcompat.widget class (obfuscated m_2) that the app's multipurpose
// ProductQueries takes in one (unused) constructor together with the Choreographer: something whose pending
// work runs on the next frame. run() is that work.
package androidx.appcompat.widget;

public abstract class m_2 implements Runnable {
    public m_2() {
    }
}
