// Stand-in for Flutter KeyboardManager.CharacterCombiner (R8 merged, kind 3): dead-key combining.
package messaging;

import android.view.KeyCharacterMap;

public class CharacterCombiner {
    private int combiningCharacter;

    /**
     * kind is ignored, so every instance combines dead keys.
     */
    public CharacterCombiner(int kind) {
    }

    /** applyCombiningCharacterToBaseCharacter: a pending dead key combines with the next character. */
    public Character applyCombiningCharacterToBaseCharacter(int codePoint) {
        char character = (char) codePoint;
        if ((codePoint & KeyCharacterMap.COMBINING_ACCENT) != 0) {
            int plain = codePoint & KeyCharacterMap.COMBINING_ACCENT_MASK;
            combiningCharacter = combiningCharacter != 0 ? KeyCharacterMap.getDeadChar(combiningCharacter, plain) : plain;
        } else if (combiningCharacter != 0) {
            int combined = KeyCharacterMap.getDeadChar(combiningCharacter, codePoint);
            if (combined > 0) {
                character = (char) combined;
            }
            combiningCharacter = 0;
        }
        return character;
    }
}
