/*
 * Holds a fixed table of strings. The static initialiser builds it once by Base64-decoding an
 * embedded literal and splitting the result on single spaces, and getString returns the entry at
 * an index.
 */
package unnamed;

import android.util.Base64;

public final class StringTable {
    private static String[] strings;

    static {
        byte[] strBytes = Base64.decode("YW5kcm9pZC5pbnB1dG1ldGhvZHNlcnZpY2UuSW5wdXRNZXRob2RTZXJ2aWNlIGFuZHJvaWQudmlldy5WaWV3Um9vdEltcGwgYW5kcm9pZC52aWV3LldpbmRvd01hbmFnZXJHbG9iYWwgYW5kcm9pZC53ZWJraXQuV2ViVmlld1Byb3ZpZGVyIGFuZHJvaWQud2Via2l0LldlYlZpZXdQcm92aWRlci5WaWV3RGVsZWdhdGUgY29tLmFuZHJvaWQuaW50ZXJuYWwucG9saWN5LkRlY29yVmlldyBjb20uYW5kcm9pZC5pbnRlcm5hbC5wb2xpY3kuaW1wbC5NaXVpUGhvbmVXaW5kb3cgY29tLmFuZHJvaWQuaW50ZXJuYWwucG9saWN5LmltcGwuUGhvbmVXaW5kb3cgY29tLmFuZHJvaWQuaW50ZXJuYWwucG9saWN5LmltcGwuUGhvbmVXaW5kb3cuRGVjb3JWaWV3IGNvbS5hbmRyb2lkLmludGVybmFsLnBvbGljeS5NaXVpUGhvbmVXaW5kb3cgY29tLmFuZHJvaWQuaW50ZXJuYWwucG9saWN5LlBob25lV2luZG93IGNvbS5hbmRyb2lkLmludGVybmFsLnBvbGljeS5QaG9uZVdpbmRvdy5EZWNvclZpZXcgY29tLmFuZHJvaWQuaW50ZXJuYWwudmlldy5JSW5wdXRNZXRob2RNYW5hZ2VyLlN0dWIuUHJveHkgY29tLmFuZHJvaWQuc3lzdGVtdWkuc3RhdHVzYmFyLnBob25lLk5hdmlnYXRpb25CYXJWaWV3IGNvbS5hbmRyb2lkLnN5c3RlbXVpLnN0YXR1c2Jhci5waG9uZS5QaG9uZVN0YXR1c0JhciBjb20uYW5kcm9pZC5zeXN0ZW11aS5zdGF0dXNiYXIucGhvbmUuU3RhdHVzQmFyIGRlLnJvYnYuYW5kcm9pZC54cG9zZWQuWENfTWV0aG9kUmVwbGFjZW1lbnQgZGUucm9idi5hbmRyb2lkLnhwb3NlZC5YcG9zZWRCcmlkZ2UgY29tLmFuZHJvaWQuc3lzdGVtdWkuc3RhdHVzYmFyLnBob25lLlBob25lU3RhdHVzQmFyVmlldyA=", 0);
        // new String uses the platform default charset, and split drops trailing empty strings, so
        // a final space adds no entry.
        strings = new String(strBytes).split(" ");
    }

    /**
     * An index outside the table throws ArrayIndexOutOfBoundsException.
     */
    public static String getString(int index) {
        return strings[index];
    }
}
