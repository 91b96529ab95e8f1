/*
 * A table of method names, built once by Base64-decoding one constant and splitting it on spaces.
 * getName returns an entry by position, and MethodDescriptor uses it to turn a method-name id into
 * a name.
 */
package unnamed;

import android.util.Base64;

public final class HookedMethodNames {
    private static String[] names;

    static {
        names = new String(Base64.decode("YWRkVmlldyBhZGRWaWV3SW5MYXlvdXQgYXR0YWNoQmFzZUNvbnRleHQgZGlzYWJsZUhvb2tzIGRpc3BhdGNoU3lzdGVtVWlWaXNpYmlsaXR5Q2hhbmdlZCBkaXNwYXRjaFdpbmRvd0F0dHJpYnV0ZXNDaGFuZ2VkIERPX05PVEhJTkcgZHJhdyBkcmF3Q2hpbGQgZWxlbWVudHMgZmluaXNoQ2hhbmdpbmcgZ2V0QXR0cmlidXRlcyBnZXRJbnN0YW5jZSBnZXRSb290VmlldyBnZXRTZXR0aW5ncyBnZXRWaWV3Um9vdE5hbWVzIGhpZGVTb2Z0SW5wdXQgaGlkZVdpbmRvdyBvbkFwcGx5V2luZG93SW5zZXRzIG9uQXR0YWNoZWRUb1dpbmRvdyBvbkRlc3Ryb3kgb25EZXRhY2hlZEZyb21XaW5kb3cgb25GaW5pc2hJbmZsYXRlIG9uUGF1c2Ugb25Qb3N0Q3JlYXRlIG9uUmVzdW1lIG9uU2l6ZUNoYW5nZWQgb25TdG9wIG9uV2luZG93Rm9jdXNDaGFuZ2VkIG9uV2luZG93U3lzdGVtVWlWaXNpYmlsaXR5Q2hhbmdlZCByZW1vdmVBbGxWaWV3cyByZW1vdmVWaWV3IHJlbW92ZVZpZXdBdCByZW1vdmVWaWV3SW5MYXlvdXQgcmVtb3ZlVmlld3MgcmVtb3ZlVmlld3NJbkxheW91dCByZW9yaWVudCBzZXRBdHRyaWJ1dGVzIHNldEJhY2tncm91bmREcmF3YWJsZSBzZXRFeHRyYUZsYWdzIHNldEZsYWdzIHNldExheWVyVHlwZSBzZXRMYXlvdXQgc2V0TmF2aWdhdGlvbkJhckNvbG9yIHNldFNjcm9sbEJhclN0eWxlIHNldFN0YXR1c0JhckNvbG9yIHNldFN5c3RlbVVpVmlzaWJpbGl0eSBzZXRWaXNpYmlsaXR5IHNIb29rZWRNZXRob2RDYWxsYmFja3Mgc2hvd1NvZnRJbnB1dCBzaG93V2luZG93IGludmFsaWRhdGVDaGlsZEluUGFyZW50IA==",
                0)).split(" ");
    }

    /**
     * Ids are positions in the space-separated list. Inserting or reordering names in the encoded
     * constant therefore shifts every id that callers use. An out-of-range id throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getName(int i) {
        return names[i];
    }
}
