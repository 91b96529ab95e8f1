package unnamed;

import android.content.Intent;

/**
 * An intent for the broadcast action at the given index of EncodedStrings.
 */
final class ActionIntent extends Intent {
    ActionIntent(int action) {
        super(EncodedStrings.get(action));
    }
}
