// Stand-in for the protocol constant the app keeps beside its client id: hands on to okhttp3.Protocol.
package app.net;

public final class Protocol {
    public static final okhttp3.Protocol DEFAULT = okhttp3.Protocol.HTTP_1_1;

    private Protocol() {
    }
}
