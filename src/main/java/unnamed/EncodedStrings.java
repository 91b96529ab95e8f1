/*
 * A string table built once in the static initialiser, by Base64-decoding one constant and
 * splitting the text on spaces. get returns an entry by its position.
 */
package unnamed;

import android.util.Base64;

public final class EncodedStrings {
    private static String[] values;

    static {
        values = new String(Base64.decode("Y29tLmZsYXJlanVuZS5icm9hZGNhc3QuQ29uZmlnVXBkYXRlIGNvbS5mbGFyZWp1bmUuYnJvYWRjYXN0LklOUFVUTUVUSE9ESElEREVOIGNvbS5mbGFyZWp1bmUuYnJvYWRjYXN0LklOUFVUTUVUSE9EU0hPVyBjb20uZmxhcmVqdW5lLmJyb2FkY2FzdC5TdGF0ZSBjb20uZmxhcmVqdW5lLmJyb2FkY2FzdC5WSUVXX05BVklHQVRDT0xPUl9DSEFOR0VEX0lNRSBjb20uZmxhcmVqdW5lLmJyb2FkY2FzdC5WSUVXX05BVklHQVRJQ09OQ09MT1JfQ0hBTkdFRCBjb20uZmxhcmVqdW5lLmJyb2FkY2FzdC5WSUVXX05BVklHQVRJQ09OQ09MT1JfQ0hBTkdFRF9JTUUgY29tLmZsYXJlanVuZS5icm9hZGNhc3QuVklFV19OQVZJR0FUSUNPTkNPTE9SX0dFVENVUlJFTlRDT0xPUiBjb20uZmxhcmVqdW5lLmJyb2FkY2FzdC5WSUVXX05BVklHQVRJQ09OQ09MT1JfU0FWRSBjb20uZmxhcmVqdW5lLmJyb2FkY2FzdC5WSUVXX1NUQVRVU0lDT05DT0xPUl9DSEFOR0VEIA==",
                0)).split(" ");
    }

    /**
     * An index outside the table throws ArrayIndexOutOfBoundsException. Callers' indices depend on
     * the order of words in the encoded constant.
     */
    public static String get(int i) {
        return values[i];
    }
}
